package com.xin.common.keep.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The root of the app's screens: keeps the stack of open activities. */
public class BaseActivityComm extends AppCompatActivity {

    /** Set while this screen waits for the login screen it opened; read again on resume. */
    boolean waitLoginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    /** Marks that a login screen was opened for this screen (UserBeanUtils.goLogin). */
    public void setWaitLoginResult(boolean waitLoginResult) {
        this.waitLoginResult = waitLoginResult;
    }

    /** The open activities, oldest first. */
    public static class ActivityUtils {
        private static final List<WeakReference<Activity>> activities = new ArrayList<>();

        public static void addActivity(Activity activity) {
            for (WeakReference<Activity> ref : activities) {
                if (ref.get() == activity) return;
            }
            activities.add(new WeakReference<>(activity));
        }

        public static void removeActivity(Activity activity) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity a = iterator.next().get();
                if (a == null || a == activity) iterator.remove();
            }
        }

        public static List<Activity> getActivities() {
            List<Activity> list = new ArrayList<>();
            for (WeakReference<Activity> ref : activities) {
                if (ref.get() != null) list.add(ref.get());
            }
            return list;
        }
    }
}
