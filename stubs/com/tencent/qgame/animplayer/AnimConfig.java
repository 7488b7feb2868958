// Stand-in for Tencent VAP's AnimConfig (com.tencent.qgame.animplayer.AnimConfig), the description
// of an animation file that VAP hands to frame callbacks. Nothing is decoded here, so it carries
// no fields.
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
