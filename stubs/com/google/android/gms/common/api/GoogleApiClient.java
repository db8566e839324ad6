// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (the Play
// services app is a host no machine here has). connect() reports connected, as the real client does
// once Play services answers: later, on the main thread, to each ConnectionCallbacks; while Play
// services is not available (GoogleApiAvailability's setting) it reports failed, to each
// OnConnectionFailedListener. As with the real client, connect() does nothing while the client is
// connecting or connected; a connection that failed leaves it neither, so the next connect() tries again.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
        this.callbacks = callbacks;
        this.failedListeners = failedListeners;
    }

    public void connect() {
        if (connecting || connected)
            return;
        connecting = true;
        final boolean available = GoogleApiAvailability.getInstance().playServicesStatus == ConnectionResult.SUCCESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                if (!available) {
                    for (OnConnectionFailedListener f : failedListeners)
                        f.onConnectionFailed(new ConnectionResult());
                    return;
                }
                connected = true;
                for (ConnectionCallbacks c : callbacks)
                    c.onConnected(null);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
        }

        public Builder(Context context, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
            addConnectionCallbacks(connected);
            addOnConnectionFailedListener(failed);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener f) {
            failedListeners.add(f);
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return addApi(api);
        }

        /** Popups have no Play services app to draw them here: the view is not used. */
        public Builder setViewForPopups(View view) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<ConnectionCallbacks>(callbacks), new ArrayList<OnConnectionFailedListener>(failedListeners));
        }
    }
}
