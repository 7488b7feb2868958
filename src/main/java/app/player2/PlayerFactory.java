package app.player2;

import android.content.Context;

public class PlayerFactory {
    public static VideoPlayer2 createPlayer(final int type, Context context){

        // Type 4 creates an QuaviVio. Every other type goes to VideoPlayer.
        if(type == DecodeType.DECODE_ANIMATION){
            return new QuaviVio();
        }
        return new VideoPlayer(type,context);
    }
}
