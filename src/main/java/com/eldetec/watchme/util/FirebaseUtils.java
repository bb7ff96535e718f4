package com.eldetec.watchme.util;

import com.eldetec.watchme.database.RealmUtils;
import com.eldetec.watchme.model.Device;
import com.eldetec.watchme.model.RemoteIncidentData;
import com.eldetec.watchme.model.User;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Firestore calls on the incidents and users collections.
 */
public class FirebaseUtils {

    public interface OnCompleteListener {
        void onSuccess();
        void onFailure(Exception e);
    }

    public interface OnGetUserInfoListener {
        void onSuccess(User user, String docId);
        void onFailure(Exception e);
    }

    /**
     * Adds the incident to the incidents collection, then keeps it locally under the new document
     * id.
     */
    public static void addIncident(RemoteIncidentData data, OnCompleteListener listener) {
        // The listener runs on completion. A failed add saves nothing locally and reports only the
        // task's exception.
        MyApplication.mFirebaseFirestoreIncidents.add(data).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                listener.onFailure(task.getException());
                return;
            }
            // RealmUtils is closed even if the save throws. In that case the exception leaves this
            // callback and onSuccess is never called.
            try (RealmUtils realmUtils = new RealmUtils()) {
                realmUtils.saveRemoteIncident(task.getResult().getId(), data);
            }
            listener.onSuccess();
        });
    }

    /**
     * Fetches the signed-in user's document from the users collection.
     */
    public static void getUserInfo(OnGetUserInfoListener listener) {
        FirebaseUser firebaseUser = MyApplication.firebaseAuth.getCurrentUser();
        if (firebaseUser == null) {
            listener.onFailure(new IllegalStateException("Nobody is signed in"));
            return;
        }
        // Matches the email exactly as the auth record gives it. With several matching documents,
        // only the first one is read, below.
        MyApplication.mFirestoreUser.whereEqualTo("email", firebaseUser.getEmail()).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                listener.onFailure(task.getException());
            } else if (task.getResult().getDocuments().isEmpty()) {
                listener.onFailure(new IllegalStateException("No user document for " + firebaseUser.getEmail()));
            } else {
                DocumentSnapshot document = task.getResult().getDocuments().get(0);
                User user;
                try {
                    // toObject returns null for a snapshot with no data, so user may be null here.
                    user = document.toObject(User.class);
                } catch (RuntimeException e) {
                    // An older document (see OldUser) does not read as a User.
                    listener.onFailure(e);
                    return;
                }
                listener.onSuccess(user, document.getId());
            }
        });
    }

    public static void updateAppVersion(String docId) {
        // Writes a fixed version text. No listener is attached, so the caller never learns whether
        // the write succeeded.
        MyApplication.mFirestoreUser.document(docId).update("appVersion", "2.51");
    }

    /**
     * Adds this phone to the user's devices.
     */
    public static void updateDeviceInfo(String docId, User user) {
        // Builds a new list instead of changing the user's own. A null device list counts as
        // empty.
        List<Device> devices = new ArrayList<>();
        if (user.getDevices() != null) {
            devices.addAll(user.getDevices());
        }
        // Appended without checking whether this phone is already listed, so each call adds one
        // more entry.
        devices.add(Device.getThisDevice());
        // Replaces the whole devices field with this list.
        MyApplication.mFirestoreUser.document(docId).update("devices", devices);
    }
}
