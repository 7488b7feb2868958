package com.dalsaria.dbmusic.start;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.ParcelableListBinder;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Process;
import android.view.KeyEvent;

import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's media session service, for the start: what the system's service does between an app's MediaSession and
 * the MediaControllers made from its token. Robolectric's session manager answers with inert proxies, and its
 * MediaController and TransportControls shadows keep what they are given, so a controller's play, skip or custom action
 * reaches no session. Once installed, each session created gets a record that hands the controllers' transport controls
 * and commands on to the session's callback binder (which posts them to the session's handler, as a call from the
 * system does), and hands the session's state, metadata, queue and events on to the controllers that registered.
 * The start runs with {@link RealController} and {@link RealControls} in place of Robolectric's shadows, so the
 * framework's own controller code talks to the record.
 */
public final class MediaSessionHost {
    private MediaSessionHost() {
    }

    /** Lets MediaController run as the framework's code, over the session record. */
    @Implements(MediaController.class)
    public static class RealController {
    }

    /** Lets MediaController.TransportControls run as the framework's code, over the session record. */
    @Implements(MediaController.TransportControls.class)
    public static class RealControls {
    }

    /** Makes the app's media session manager create its sessions here. */
    public static void install(android.content.Context context) {
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        ReflectionHelpers.setField(manager, "mService", binder(ISessionManager.class, (method, args) ->
                method.getName().equals("createSession") ? new Record((String) args[0], (ISessionCallback) args[1], (String) args[2],
                        (Bundle) args[3]).session : null));
    }

    /** One session as the service holds it: its callback, its state and the controllers' callbacks. */
    private static final class Record {
        final List<ISessionControllerCallback> controllers = new CopyOnWriteArrayList<>();
        final ISession session;
        final ISessionController controller;
        volatile MediaMetadata metadata;
        volatile PlaybackState state;
        volatile ParceledListSlice<?> queue;
        volatile CharSequence queueTitle;
        volatile Bundle extras;

        Record(String packageName, ISessionCallback callback, String tag, Bundle info) {
            controller = binder(ISessionController.class, (method, args) -> {
                String name = method.getName();
                int pid = Process.myPid();
                int uid = Process.myUid();
                switch (name) {
                    case "registerCallback":
                        controllers.add((ISessionControllerCallback) args[1]);
                        return null;
                    case "unregisterCallback":
                        controllers.removeIf(c -> c.asBinder() == ((ISessionControllerCallback) args[0]).asBinder());
                        return null;
                    case "getPackageName":
                        return packageName;
                    case "getTag":
                        return tag;
                    case "getSessionInfo":
                        return info;
                    case "getMetadata":
                        return metadata;
                    case "getPlaybackState":
                        return state;
                    case "getQueue":
                        return queue;
                    case "getQueueTitle":
                        return queueTitle;
                    case "getExtras":
                        return extras;
                    case "sendCommand":
                        callback.onCommand((String) args[0], pid, uid, (String) args[1], (Bundle) args[2], (android.os.ResultReceiver) args[3]);
                        return null;
                    case "skipToQueueItem":
                        callback.onSkipToTrack((String) args[0], pid, uid, (Long) args[1]);
                        return null;
                    case "sendMediaButton":
                        callback.onMediaButtonFromController((String) args[0], pid, uid,
                                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                        return true;
                    default:
                        // play(pkg), playFromMediaId(pkg, id, extras), seekTo(pkg, ms), sendCustomAction(pkg, action,
                        // args) and the like: the callback's onPlay(pkg, pid, uid), onPlayFromMediaId(pkg, pid, uid, id,
                        // extras), onCustomAction(...). Volume calls take other arguments and are not handed on (the
                        // session plays locally).
                        String on = "on" + name.replace("sendCustomAction", "customAction");
                        for (Method callbackMethod : ISessionCallback.class.getMethods()) {
                            if (callbackMethod.getName().equalsIgnoreCase(on) && callbackMethod.getParameterCount() == args.length + 2) {
                                Object[] handed = new Object[args.length + 2];
                                handed[0] = args[0];
                                handed[1] = pid;
                                handed[2] = uid;
                                System.arraycopy(args, 1, handed, 3, args.length - 1);
                                callbackMethod.invoke(callback, handed);
                            }
                        }
                        return null;
                }
            });
            session = binder(ISession.class, (method, args) -> {
                switch (method.getName()) {
                    case "getController":
                        return controller;
                    case "setMetadata":
                        metadata = (MediaMetadata) args[0];
                        for (ISessionControllerCallback c : controllers) c.onMetadataChanged(metadata);
                        return null;
                    case "setPlaybackState":
                        state = (PlaybackState) args[0];
                        for (ISessionControllerCallback c : controllers) c.onPlaybackStateChanged(state);
                        return null;
                    case "resetQueue":
                        queue = null;
                        for (ISessionControllerCallback c : controllers) c.onQueueChanged(null);
                        return null;
                    case "getBinderForSetQueue":
                        return new ParcelableListBinder<>(MediaSession.QueueItem.class, items -> {
                            queue = new ParceledListSlice<>(items);
                            for (ISessionControllerCallback c : controllers) {
                                try {
                                    c.onQueueChanged(new ParceledListSlice<>(items));
                                } catch (android.os.RemoteException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    case "setQueueTitle":
                        queueTitle = (CharSequence) args[0];
                        for (ISessionControllerCallback c : controllers) c.onQueueTitleChanged(queueTitle);
                        return null;
                    case "setExtras":
                        extras = (Bundle) args[0];
                        for (ISessionControllerCallback c : controllers) c.onExtrasChanged(extras);
                        return null;
                    case "sendEvent":
                        for (ISessionControllerCallback c : controllers) c.onEvent((String) args[0], (Bundle) args[1]);
                        return null;
                    case "destroySession":
                        for (ISessionControllerCallback c : controllers) c.onSessionDestroyed();
                        controllers.clear();
                        return null;
                    default:
                        return null;
                }
            });
        }
    }

    private interface Call {
        Object call(Method method, Object[] args) throws Exception;
    }

    /**
     * An AIDL interface answered by {@code call} (a primitive the call leaves unanswered is 0 or false), whose asBinder()
     * is a local Binder holding it, as a Stub is: a parcelled token or binder reads back as this same object.
     */
    @SuppressWarnings("unchecked")
    private static <T extends IInterface> T binder(Class<T> type, Call call) {
        Binder binder = new Binder();
        T self = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                default:
                    try {
                        Object answer = call.call(method, args == null ? new Object[0] : args);
                        if (answer != null || !method.getReturnType().isPrimitive() || method.getReturnType() == void.class) return answer;
                        return method.getReturnType() == boolean.class ? false : method.getReturnType() == long.class ? 0L : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
            }
        });
        binder.attachInterface(self, type.getName());
        return self;
    }
}
