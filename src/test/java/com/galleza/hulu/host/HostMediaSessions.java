package com.galleza.hulu.host;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's media session service, as the host gives it. Robolectric's own keeps each session
 * to itself: a controller's transport controls reach nothing, and its metadata and callbacks are
 * fields only a test sets. Here, as on a device, a controller's transport controls reach its
 * session's callback, and it reads the metadata and playback state the session last set and hears
 * of each change. The framework's MediaController runs as written (Controller, robolectric.properties).
 */
public final class HostMediaSessions {
    private HostMediaSessions() {
    }

    /** Lets the framework's MediaController run as written, in place of Robolectric's shadow. */
    @Implements(MediaController.class)
    public static class Controller {
    }

    private interface Calls {
        Object answer(Method method, Object[] args) throws Exception;
    }

    /** Puts the host's sessions behind the MediaSessionManager of this context (services share the app's). */
    public static void install(Context context) {
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        // Robolectric's service is kept to answer every call except createSession.
        final Object robolectrics = ReflectionHelpers.getField(manager, "mService");
        // Only createSession is redirected; in that call args[1] is the session's callback.
        ReflectionHelpers.setField(manager, "mService", proxy(ISessionManager.class, (method, args) ->
                method.getName().equals("createSession") ? session((ISessionCallback) args[1]) : method.invoke(robolectrics, args)));
    }

    private static ISession session(final ISessionCallback callback) {
        final List<ISessionControllerCallback> listeners = new ArrayList<>();
        // Both values start null, so a controller reads null until the session sets them.
        final Object[] last = new Object[2]; // metadata, playback state
        final ISessionController controller = proxy(ISessionController.class, (method, args) -> {
            switch (method.getName()) {
                case "getMetadata":
                    return last[0];
                case "getPlaybackState":
                    return last[1];
                case "registerCallback":
                    // registerCallback carries the listener in args[1], while unregisterCallback
                    // carries it in args[0].
                    listeners.add((ISessionControllerCallback) args[1]);
                    return null;
                case "unregisterCallback":
                    listeners.remove(args[0]);
                    return null;
                default:
                    // Every other controller call is taken as a transport control.
                    return transport(callback, method, args);
            }
        });
        return proxy(ISession.class, (method, args) -> {
            switch (method.getName()) {
                case "getController":
                    return controller;
                case "setMetadata":
                    last[0] = args[0];
                    // The list is copied so that a listener unregistering during the call does not
                    // disturb the loop.
                    for (ISessionControllerCallback listener : new ArrayList<>(listeners)) {
                        listener.onMetadataChanged((MediaMetadata) args[0]);
                    }
                    return null;
                case "setPlaybackState":
                    last[1] = args[0];
                    for (ISessionControllerCallback listener : new ArrayList<>(listeners)) {
                        listener.onPlaybackStateChanged((PlaybackState) args[0]);
                    }
                    return null;
                // Other session calls are accepted and ignored; a primitive result becomes zero in
                // proxy.
                default:
                    return null;
            }
        });
    }

    /** A transport control, play(package, ...), reaches the session as onPlay(package, pid, uid, ...). */
    private static Object transport(ISessionCallback callback, Method method, Object[] args) throws Exception {
        // play becomes onPlay, and fastForward becomes onFastForward.
        String name = "on" + Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
        for (Method target : ISessionCallback.class.getMethods()) {
            // Only the overload with two more parameters matches. For example, play(pkg, x) calls
            // onPlay(pkg, pid, uid, x).
            if (target.getName().equals(name) && target.getParameterCount() == args.length + 2) {
                Object[] passed = new Object[args.length + 2];
                passed[0] = args[0];
                passed[1] = Process.myPid();
                passed[2] = Process.myUid();
                System.arraycopy(args, 1, passed, 3, args.length - 1);
                target.invoke(callback, passed);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(final Class<T> type, final Calls calls) {
        // Each proxy owns one Binder, so asBinder gives the same object on every call.
        final IBinder binder = new Binder();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            // Object's methods are answered here and never reach Calls. Identity equality keeps
            // two proxies apart.
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return "host " + type.getSimpleName();
                default:
                    // A call with no arguments arrives with null args and is passed on as an empty
                    // array.
                    Object answer = calls.answer(method, args == null ? new Object[0] : args);
                    Class<?> returned = method.getReturnType();
                    // A primitive answer the host does not give is that type's zero.
                    return answer != null || !returned.isPrimitive() || returned == void.class
                            ? answer : Array.get(Array.newInstance(returned, 1), 0);
            }
        });
    }
}
