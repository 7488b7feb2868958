/*
 * Holds one audio stream's spatial state (its speaker objects, spread, volume and the speaker ids
 * the player returns) and pushes it to the player in one of two ways. With AR on, enableAR hands
 * the speaker objects to the stream's effect and stores the ids it gets back. setSpeakerPosition
 * and setSpeakerCommand then send locations keyed by those ids, so they do nothing until enableAR
 * has produced one id per speaker object. With AR off, the first speaker's x and y are turned into
 * a left and right volume pair for the stream. enableVolume separately applies the stored volume.
 */
package com.zaltatro.common.eq.entity;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Arrays;
import java.util.List;

/**
 * 音轨对象
 */
public class TrackItem {

    private static final String TAG = "TrackItem";
    /**
     * Stream index used as the key in every call this class makes to the player.
     */
    public final int streamIndex;
    public String name;
    private int volume;
    /**
     * Speaker objects for this stream; element 0 also serves as the track's position for
     * getPosition and for the stereo fallback.
     */
    private ViperAREffect.SpeakerObject[] speakerObjects;
    /**
     * Passed as the last effect parameter when AR is enabled.
     */
    private int spread;
    public int mode;
    //注意：SpeakerId是有序的，需要维持和Object同样的顺序
    private int[] speakerIds;

    /**
     * 默认构造
     *
     * @param streamIndex  音轨索引
     * @param initVolume   初始音量
     */
    public TrackItem(int streamIndex, int initVolume) {
        this.streamIndex = streamIndex;
        this.volume = initVolume;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "TrackItem: streamIndex=" + streamIndex + ", volume=" + volume);
        }
    }

    /**
     * Replaces the array by reference and sends nothing to the player. Ids from an earlier
     * enableAR are kept, so a new array of a different length makes the position calls return
     * early until enableAR runs again.
     */
    public void setSpeakerObjects(ViperAREffect.SpeakerObject[] speakerObjects, int spread) {
        this.speakerObjects = speakerObjects;
        this.spread = spread;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    /**
     * Returns a new {x, y} array taken from the first speaker object, or {0, 0} when there are
     * none; z is dropped.
     */
    public float[] getPosition() {
        float[] x_y = {0, 0};
        if (speakerObjects != null && speakerObjects.length != 0) {
            x_y[0] = speakerObjects[0].x;
            x_y[1] = speakerObjects[0].y;
        }
        return x_y;
    }

    @Override
    public String toString() {
        return "TrackItem{" +
                "streamIndex=" + streamIndex +
                ", name=" + name +
                ", volume=" + volume +
                ", position=" + Arrays.toString(getPosition()) +
                '}';
    }

    /**
     * Moves every speaker of the stream to one point. The point is written into each speaker
     * object, so getPosition sees it, and one location per speaker is sent, tagged with the id at
     * the same index in speakerIds.
     */
    public void setSpeakerPosition(NewSongPlayerManager player, float speakerX, float speakerY, float speakerZ) {
        // Requires ids from enableAR, one per speaker object; otherwise it only logs and returns.
        if (speakerIds == null || speakerIds.length != speakerObjects.length) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setSpeakerPosition: something wrong");
            }
            return;
        }
        ViperAREffect.SpeakerLocation[] locations = new ViperAREffect.SpeakerLocation[speakerObjects.length];
        for (int i = 0; i < speakerObjects.length; i++) {
            locations[i] = new ViperAREffect.SpeakerLocation();
            locations[i].id = speakerIds[i];
            speakerObjects[i].x = speakerX;
            speakerObjects[i].y = speakerY;
            speakerObjects[i].z = speakerZ;

            locations[i].x = speakerObjects[i].x;
            locations[i].y = speakerObjects[i].y;
            locations[i].z = speakerObjects[i].z;
        }
        player.sendEffectBytes(getStreamIndex(), ViperAREffect.speakerLocationsSerialize(locations));
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setSpeakerPosition: streamIndex=" + streamIndex
                    + ", name=" + name
                    + ", speaker location=[" + speakerX + ", " + speakerY + ", " + speakerZ + "]");
        }
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }


    /**
     * Turning AR on registers the speakers with the effect. Turning it off pans the stream by
     * stereo balance from the first speaker's x and y, with z passed as 0.
     */
    public void setArEnabled(NewSongPlayerManager player, boolean enabled) {
        if (enabled) {
            enableAR(player);
        } else {
            float[] location = getPosition();
            setDualTrackPosition(player, location[0], location[1], 0);
        }
    }

    private void enableAR(NewSongPlayerManager player) {
        // Without speaker objects there is nothing to register, and speakerIds keeps its previous
        // value.
        if (speakerObjects == null || speakerObjects.length == 0) {
            return;
        }
        // The effect is switched on for the stream before its current data is read and parsed on
        // the next line.
        player.setEffectMode2(getStreamIndex(), true);
        List<ViperAREffect.SpeakElement> bytesToSpeakElementList = ViperAREffect.bytesToSpeakElementList(player.getEffectData(getStreamIndex()));
        // The ids of the elements already in the effect are sent back as an int array; if parsing
        // yields none, this step is skipped.
        if (speakerObjects != null && !bytesToSpeakElementList.isEmpty()) {
            int[] speakerId = new int[bytesToSpeakElementList.size()];
            for (int i = 0; i < bytesToSpeakElementList.size(); i++) {
                speakerId[i] = bytesToSpeakElementList.get(i).id;
            }
            player.setEffectIntArray(getStreamIndex(), speakerId);
        }

        // The position arguments are zero here; spread is the only value taken from this object.
        player.setEffectParams(getStreamIndex(), 0.0f, 0.0f, 0.0f, spread);
        byte[] queryBytes = ViperAREffect.speakerObjectsSerialize(speakerObjects);
        // The serialized speaker objects are queried against the effect, and the returned array
        // becomes speakerIds in the same order as speakerObjects. The later position calls compare
        // its length with speakerObjects.length.
        speakerIds = player.queryEffectData(getStreamIndex(), queryBytes);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enableAR: streamIndex=" + streamIndex
                    + ", name=" + name
                    + ", speaker location=[" + speakerObjects[0].x + ", " + speakerObjects[0].y + ", " + speakerObjects[0].z + "], "
                    + ", speakerIdsLength=" + (speakerIds != null ? speakerIds.length : 0)
            );
        }
    }

    /**
     * Sets only a left and right volume pair for this stream; z is accepted but plays no part in
     * the computation.
     */
    public void setDualTrackPosition(NewSongPlayerManager player, float x, float y, float z) {
        double[] result = computeVolumeBalance(x, y);
        PlayController.StreamVolumeBalance[] mBalances = new PlayController.StreamVolumeBalance[1];
        mBalances[0] = new PlayController.StreamVolumeBalance();
        mBalances[0].index = getStreamIndex();
        // The int casts truncate, so 38.6 becomes 38.
        mBalances[0].volumeLeft = (int) result[0];
        mBalances[0].volumeRight = (int) result[1];
        UltimateSongPlayer.getInstance().setStreamVolumeBalance(mBalances);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDualTrackPosition: streamIndex= " + streamIndex + ", position=[" + x + ", " + y + "], volume=" + result[0] + ", " + result[1] + "]");
        }
    }

    /**
     * Sends a movement command for every speaker of the stream, starting part-way through it
     * according to dragProgress. A null command is passed on to the player as null.
     */
    public void setSpeakerCommand(NewSongPlayerManager player, ViperAREffect.LocationCommand command, float dragProgress) {
        if (command == null) {
            player.setLocationCommand(streamIndex, (ViperAREffect.LocationCommand) null);
            return;
        }
        // The command must have a first item with exactly one location per speaker, and speakerIds
        // must match the speaker count; otherwise it only logs.
        if (speakerIds == null || speakerIds.length != speakerObjects.length
                || command.items == null || command.items.length == 0
                || command.items[0] == null || command.items[0].locations == null
                || command.items[0].locations.length != speakerObjects.length) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setSpeakerCommand: wrong");
            }
            return;
        }
        ViperAREffect.LocationCommand newCommand = new ViperAREffect.LocationCommand();
        newCommand.isLoop = command.isLoop;
        ViperAREffect.LocationCommandItem[] tempItems = new ViperAREffect.LocationCommandItem[command.items.length];
        // dragProgress is expected in 0..1 so that offset stays in range. With 5 items and 0.5,
        // offset is (int)(4 * 0.5) = 2 and items are copied in the order 2, 3, 4, 0, 1; a value of
        // 1.0 gives 4, 0, 1, 2, 3.
        int offset = (int) ((command.items.length - 1) * dragProgress);
        for (int i = 0; i < command.items.length; i++) {
            //依次循环
            ViperAREffect.LocationCommandItem oldCommandItem = command.items[offset];
            ViperAREffect.LocationCommandItem tempItem = new ViperAREffect.LocationCommandItem();
            tempItem.durationMs = oldCommandItem.durationMs;
            // Only the first item was length-checked, so each copy is cut to the shorter of its
            // own locations and speakerIds.
            tempItem.locations = new ViperAREffect.SpeakerLocation[Math.min(oldCommandItem.locations.length, speakerIds.length)];
            for (int j = 0; j < tempItem.locations.length; j++) {
                tempItem.locations[j] = new ViperAREffect.SpeakerLocation();
                // Coordinates are copied as given, but each id is replaced by the effect's id at
                // the same index, which is why speakerIds must keep the speaker order.
                tempItem.locations[j].id = speakerIds[j];
                tempItem.locations[j].x = oldCommandItem.locations[j].x;
                tempItem.locations[j].y = oldCommandItem.locations[j].y;
                tempItem.locations[j].z = oldCommandItem.locations[j].z;
            }

            tempItems[i] = tempItem;
            offset++;
            offset = offset % command.items.length;
        }
        newCommand.items = tempItems;
        player.setLocationCommand(streamIndex, newCommand);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setSpeakerCommand: streamIndex=" + streamIndex
                    + ", name=" + name
                    + ", command=[" + newCommand.isLoop + ", " + newCommand.items.length + "]"
            );
        }
    }

    /**
     * Sends the stored volume for this stream only; setVolume alone changes nothing in the player.
     */
    public void enableVolume() {
        PlayController.StreamVolume[] streamVolumes = new PlayController.StreamVolume[1];
        PlayController.StreamVolume streamVolume = new PlayController.StreamVolume();
        streamVolume.index = streamIndex;
        streamVolume.volume = volume;
        streamVolumes[0] = streamVolume;
        UltimateSongPlayer.getInstance().setStreamVolume(streamVolumes);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enableVolume: streamIndex=" + streamIndex + ", volume=" + volume);
        }
    }

    /**
     * Maps a point to left and right volumes, with distance from the origin scaled by 1/9 lowering
     * both. When x is 0, both sides get (1.12 - dis) * 120, so y = 4.5 gives dis 0.5 and 74.4
     * each.
     */
    private double[] computeVolumeBalance(float x, float y) {
        double angle = Math.atan2(y, x);
        double volumeLeft, volumeRight;
        if (x == 0) {
            double dis = Math.sqrt(Math.pow(y, 2)) / 9;
            double vol = (1.12 - dis) * 120;
            volumeLeft = vol;
            volumeRight = vol;
        } else {
            double dis = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)) / 9;
            double laterality = Math.abs(Math.cos(Math.PI - angle));
            double frontBack = Math.abs(Math.sin(angle));

            double verticalCoeff = Math.cos(angle);
            // The side where x lies gets the larger (1.3 - dis) * 92 term. For x = -9, y = 0:
            // angle is pi, dis is 1, laterality is 1 and frontBack is about 0, so left is 27.6 +
            // 11 = 38.6 and right is 0.12 * 70 = 8.4. For x = 9 the two values swap.
            if (x < 0.0f) {
                volumeLeft = ((1.3 - dis) * 92) + (laterality * 11);
                volumeRight = ((1.12 - dis) * 70) + (frontBack * 13);
            } else {
                volumeLeft = ((1.12 - dis) * 70) + (frontBack * 13);
                volumeRight = ((1.3 - dis) * 92) + (verticalCoeff * 11);
            }
        }
        return new double[]{volumeLeft, volumeRight};
    }
}
