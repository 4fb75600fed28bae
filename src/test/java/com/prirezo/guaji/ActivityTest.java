/*
 * Checks main's behaviour outside the Lua calls, once LaunchedMain has launched it. A push
 * broadcast becomes a long toast only for this package and the RTF action, and push SDK calls
 * carry the expected arguments. Lifecycle steps reach GHome in order, and the writable path is the
 * files directory. CrashHandler writes a crash to its log before handing the exception on to the
 * handler it replaced.
 */
package com.prirezo.guaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Toast;

import com.sdg.jf.sdk.push.PushSdkApi;
import com.sdg.jf.sdk.push.model.MessageModel;
import com.snda.ghome.sdk.GHome;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivityTest extends LaunchedMain {

	private static final String RTF = "com.sdg.jf.sdk.push.intent.action.RTF";

	/**
	 * Every push carries the same message, and idle() runs the receiver's queued work before the
	 * caller asserts anything.
	 */
	private void broadcast(Intent intent, String targetPackage) {
		intent.putExtra("PUSH_TARGET_PACKAGE", targetPackage);
		intent.putExtra("PUSH_MESSAGE", new MessageModel("News", "Double drops today"));
		activity.sendBroadcast(intent);
		idle();
	}

	@Test
	public void pushForThisAppShowsALongToast() {
		broadcast(new Intent(RTF), "com.prirezo.guaji");
		assertEquals("title=News;content=Double drops today", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void pushForAnotherPackageOrActionShowsNothing() {
		broadcast(new Intent(RTF), "com.other.game");
		// This intent is addressed to RtfReceiver explicitly but with another action, so the
		// receiver runs and still must not show a toast.
		broadcast(new Intent("com.sdg.jf.sdk.push.intent.action.OTHER").setClass(activity, RtfReceiver.class),
				"com.prirezo.guaji");
		assertEquals(3, logs(RtfReceiver.class.getSimpleName()).size());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void pushCallsCarryAppIdKeyZoneRoleAndVip() {
		main.StopPush(activity);
		main.SetUserInfo(4, "knight", "vip2");
		// The initialize entry comes from the launch, so stopPushService and setUserInfo add
		// exactly two entries after it.
		assertEquals(Arrays.asList("initialize 0 YOUR_APP_KEY", "stopPushService com.prirezo.guaji",
				"setUserInfo 4 knight vip2"), logs(PushSdkApi.TAG));
	}

	@Test
	public void pauseResumeAndDestroyTellTheSdk() {
		controller.pause().resume().pause().stop().destroy();
		// Entries 0 and 1 come from the launch. stop() must add no GHome entry, or destroy would
		// not sit at index 5.
		assertEquals(Arrays.asList("pause []", "resume []", "pause []", "destroy []"),
				logs(GHome.TAG).subList(2, 6));
	}

	@Test
	public void writablePathIsTheFilesDirectory() {
		assertEquals(activity.getFilesDir().getAbsolutePath(), main.getCocos2dxWritablePath());
	}

	@Test
	public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
		AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		// This replaces CrashHandler, which the launch already installed, so the next init records
		// this lambda as its successor.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
		main second = Robolectric.buildActivity(main.class).setup().get();
		// Here init finds itself as the default handler, so it keeps the lambda as successor
		// rather than pointing at itself.
		Robolectric.buildActivity(main.class).setup(); // created again: the handler handed on stays
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		File log = new File(second.getFilesDir(), "crash.log");
		// CrashHandler appends to the file, so any crash.log left from before would be read along
		// with this crash.
		log.delete();

		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		// The handler runs on the crashing thread before that thread ends, so the log is fully
		// written once join returns.
		crashing.join();

		String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.contains("java.lang.IllegalStateException: boom"));
		assertTrue(written, written.contains("at com.prirezo.guaji.ActivityTest"));
		assertEquals("boom", handedOn.get().getMessage());
	}
}
