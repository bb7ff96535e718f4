package com.eldetec.watchme.scheduler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldetec.watchme.database.CurrentOSTCollector;
import com.eldetec.watchme.database.NewestOSTSent;
import com.eldetec.watchme.model.Link;
import com.eldetec.watchme.util.MyApplication;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import io.realm.Realm;

/**
 * Sends each captured value (CurrentOSTCollector) that differs from the last one sent for the same
 * id as a Link to the links collection, then records it in NewestOSTSent so it is sent only once.
 */
public class ProcessOSTWorker extends Worker {

    public ProcessOSTWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Runs on WorkManager's background thread, so it waits for each Firestore write. A failed write
     * asks for a retry; values already sent are recorded and are not sent again.
     */
    @NonNull
    @Override
    public Result doWork() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Nobody signed in: there is no email to send the links under.
        if (firebaseUser == null) {
            return Result.success();
        }
        String email = firebaseUser.getEmail();

        try (Realm realm = Realm.getDefaultInstance()) {
            for (CurrentOSTCollector collector : realm.where(CurrentOSTCollector.class).findAll()) {
                String id = collector.getId();
                String capturedValue = collector.getCapturedValue();
                NewestOSTSent newestSent = realm.where(NewestOSTSent.class).equalTo("id", id).findFirst();
                if (newestSent != null && Objects.equals(newestSent.getCapturedValue(), capturedValue)) {
                    continue;
                }

                Link link = new Link(email, capturedValue, collector.getPackageName(),
                        new Date(collector.getCapturedTimeInMillis()), 0);
                Tasks.await(MyApplication.mFirestoreLinks.add(link));

                realm.executeTransaction(r -> r.copyToRealmOrUpdate(new NewestOSTSent(id, capturedValue)));
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return Result.retry();
        }
        return Result.success();
    }
}
