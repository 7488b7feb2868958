// Stand-in for the player engine's ViPER AR (positional speakers) effect; its native code is not in
// the tree. It keeps the speakers, their locations and the location command as state, hands out
// speaker ids, and reads and writes the byte form of speakers and locations that callers pass
// around. No sound is changed.
package com.zaltatro.common.player.kugouplayer.effect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViperAREffect extends AudioEffect {

    /** A speaker as callers describe it before it is added. */
    public static class SpeakerObject {
        public float x;
        public float y;
        public float z;
        public int speakerType;
        public int speakerFreq;
        public float volume = 1.0f;
    }

    /** A new location for the speaker with this id. */
    public static class SpeakerLocation {
        public int id;
        public float x;
        public float y;
        public float z;
    }

    /** A speaker as the effect reports it. */
    public static class SpeakElement {
        public int id;
        public int speakerType;
        public int speakerFreq;
        public float x;
        public float y;
        public float z;
        public float volume;
    }

    /** One step of a location command: where the speakers go, and how long the move takes. */
    public static class LocationCommandItem {
        public int durationMs;
        public SpeakerLocation[] locations;
    }

    /** Steps that the effect plays one after another, from the start again when isLoop. */
    public static class LocationCommand {
        public boolean isLoop;
        public LocationCommandItem[] items;
    }

    private static final int SPEAKER_OBJECT_SIZE = 24;
    private static final int SPEAKER_LOCATION_SIZE = 16;
    private static final int SPEAK_ELEMENT_SIZE = 28;

    private final Map<Integer, SpeakElement> speakers = new LinkedHashMap<>();
    private int nextSpeakerId = 1;
    private LocationCommand locationCommand;
    private float[] world;
    private float overallVolume = 1.0f;
    private int processMode;

    public ViperAREffect() {
        super(0x76617220);
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer wrap(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Count, then x, y, z, type, frequency and volume of each speaker. */
    public static byte[] speakerObjectsSerialize(SpeakerObject[] objects) {
        int count = objects == null ? 0 : objects.length;
        ByteBuffer out = buffer(4 + count * SPEAKER_OBJECT_SIZE);
        out.putInt(count);
        for (int i = 0; i < count; i++) {
            SpeakerObject o = objects[i];
            out.putFloat(o.x).putFloat(o.y).putFloat(o.z).putInt(o.speakerType).putInt(o.speakerFreq).putFloat(o.volume);
        }
        return out.array();
    }

    /** Count, then id, x, y and z of each location. */
    public static byte[] speakerLocationsSerialize(SpeakerLocation[] locations) {
        int count = locations == null ? 0 : locations.length;
        ByteBuffer out = buffer(4 + count * SPEAKER_LOCATION_SIZE);
        out.putInt(count);
        for (int i = 0; i < count; i++) {
            SpeakerLocation l = locations[i];
            out.putInt(l.id).putFloat(l.x).putFloat(l.y).putFloat(l.z);
        }
        return out.array();
    }

    /** Reads what getAllSpeakersStatus wrote; null or short data gives an empty list. */
    public static List<SpeakElement> bytesToSpeakElementList(byte[] data) {
        List<SpeakElement> list = new ArrayList<>();
        if (data == null || data.length < 4) {
            return list;
        }
        ByteBuffer in = wrap(data);
        int count = in.getInt();
        for (int i = 0; i < count && in.remaining() >= SPEAK_ELEMENT_SIZE; i++) {
            SpeakElement e = new SpeakElement();
            e.id = in.getInt();
            e.speakerType = in.getInt();
            e.speakerFreq = in.getInt();
            e.x = in.getFloat();
            e.y = in.getFloat();
            e.z = in.getFloat();
            e.volume = in.getFloat();
            list.add(e);
        }
        return list;
    }

    private static SpeakerObject[] bytesToSpeakerObjects(byte[] data) {
        if (data == null || data.length < 4) {
            return new SpeakerObject[0];
        }
        ByteBuffer in = wrap(data);
        int count = Math.max(0, Math.min(in.getInt(), in.remaining() / SPEAKER_OBJECT_SIZE));
        SpeakerObject[] objects = new SpeakerObject[count];
        for (int i = 0; i < count; i++) {
            SpeakerObject o = new SpeakerObject();
            o.x = in.getFloat();
            o.y = in.getFloat();
            o.z = in.getFloat();
            o.speakerType = in.getInt();
            o.speakerFreq = in.getInt();
            o.volume = in.getFloat();
            objects[i] = o;
        }
        return objects;
    }

    private static SpeakerLocation[] bytesToSpeakerLocations(byte[] data) {
        if (data == null || data.length < 4) {
            return new SpeakerLocation[0];
        }
        ByteBuffer in = wrap(data);
        int count = Math.max(0, Math.min(in.getInt(), in.remaining() / SPEAKER_LOCATION_SIZE));
        SpeakerLocation[] locations = new SpeakerLocation[count];
        for (int i = 0; i < count; i++) {
            SpeakerLocation l = new SpeakerLocation();
            l.id = in.getInt();
            l.x = in.getFloat();
            l.y = in.getFloat();
            l.z = in.getFloat();
            locations[i] = l;
        }
        return locations;
    }

    public synchronized int addSpeaker(float x, float y, float z, int type, int freq, float volume) {
        SpeakElement e = new SpeakElement();
        e.id = nextSpeakerId++;
        e.x = x;
        e.y = y;
        e.z = z;
        e.speakerType = type;
        e.speakerFreq = freq;
        e.volume = volume;
        speakers.put(e.id, e);
        return e.id;
    }

    /** Adds the serialized speakers and returns their ids in the same order. */
    public synchronized int[] batchAddSpeaker(byte[] data) {
        SpeakerObject[] objects = bytesToSpeakerObjects(data);
        int[] ids = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            SpeakerObject o = objects[i];
            ids[i] = addSpeaker(o.x, o.y, o.z, o.speakerType, o.speakerFreq, o.volume);
        }
        return ids;
    }

    public synchronized void removeSpeaker(int id) {
        speakers.remove(id);
    }

    public synchronized void batchRemoveSpeaker(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                speakers.remove(id);
            }
        }
    }

    public synchronized void setSpeakerLocation(int id, float x, float y, float z) {
        SpeakElement e = speakers.get(id);
        if (e != null) {
            e.x = x;
            e.y = y;
            e.z = z;
        }
    }

    public synchronized void batchSetSpeakerLocations(byte[] data) {
        for (SpeakerLocation l : bytesToSpeakerLocations(data)) {
            setSpeakerLocation(l.id, l.x, l.y, l.z);
        }
    }

    public synchronized void setSpeakerVolume(int id, float volume) {
        SpeakElement e = speakers.get(id);
        if (e != null) {
            e.volume = volume;
        }
    }

    public synchronized void setSpeakerDefine(int id, int type, int freq) {
        SpeakElement e = speakers.get(id);
        if (e != null) {
            e.speakerType = type;
            e.speakerFreq = freq;
        }
    }

    /** Count, then id, type, frequency, x, y, z and volume of each speaker. */
    public synchronized byte[] getAllSpeakersStatus() {
        ByteBuffer out = buffer(4 + speakers.size() * SPEAK_ELEMENT_SIZE);
        out.putInt(speakers.size());
        for (SpeakElement e : speakers.values()) {
            out.putInt(e.id).putInt(e.speakerType).putInt(e.speakerFreq)
                    .putFloat(e.x).putFloat(e.y).putFloat(e.z).putFloat(e.volume);
        }
        return out.array();
    }

    /** The speaker types this stand-in accepts: 0 up to count - 1. */
    public int[] getSupportSpeakerTypes(int count) {
        int[] types = new int[Math.max(0, count)];
        for (int i = 0; i < types.length; i++) {
            types[i] = i;
        }
        return types;
    }

    /** Moves the speakers to the first step of the command and keeps the command. */
    public synchronized void setLocationCommand(LocationCommand command) {
        locationCommand = command;
        if (command != null && command.items != null && command.items.length > 0 && command.items[0] != null
                && command.items[0].locations != null) {
            for (SpeakerLocation l : command.items[0].locations) {
                if (l != null) {
                    setSpeakerLocation(l.id, l.x, l.y, l.z);
                }
            }
        }
    }

    public synchronized LocationCommand getLocationCommand() {
        return locationCommand;
    }

    /** Byte form: isLoop, item count, then per item its duration and serialized locations. */
    public synchronized void setLocationCommandFormBytes(byte[] data) {
        if (data == null || data.length < 8) {
            setLocationCommand(null);
            return;
        }
        ByteBuffer in = wrap(data);
        LocationCommand command = new LocationCommand();
        command.isLoop = in.getInt() != 0;
        int count = Math.max(0, in.getInt());
        List<LocationCommandItem> items = new ArrayList<>();
        for (int i = 0; i < count && in.remaining() >= 8; i++) {
            LocationCommandItem item = new LocationCommandItem();
            item.durationMs = in.getInt();
            int n = Math.max(0, Math.min(in.getInt(), in.remaining() / SPEAKER_LOCATION_SIZE));
            item.locations = new SpeakerLocation[n];
            for (int j = 0; j < n; j++) {
                SpeakerLocation l = new SpeakerLocation();
                l.id = in.getInt();
                l.x = in.getFloat();
                l.y = in.getFloat();
                l.z = in.getFloat();
                item.locations[j] = l;
            }
            items.add(item);
        }
        command.items = items.toArray(new LocationCommandItem[0]);
        setLocationCommand(command);
    }

    public synchronized void setWorld(float x, float y, float z, int modifier) {
        world = new float[]{x, y, z, modifier};
    }

    public synchronized void setOverallVolume(float volume) {
        overallVolume = volume;
    }

    public synchronized void setProcessMode(int mode) {
        processMode = mode;
    }

    @Override
    public synchronized void release() {
        speakers.clear();
        locationCommand = null;
        super.release();
    }
}
