package org.cocos2dx.games;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's own activity on top of the engine's. main extends it.
 */
public class game extends Cocos2dxActivity {
}
