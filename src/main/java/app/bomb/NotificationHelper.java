/*
 * Builds platform Notification objects through a chainable Builder that collects content fields
 * and flags, then hands itself to NotificationAssembler in build. Some values go straight into the
 * wrapped Notification (icon, flags, timestamp, stream type). Titles, texts and intents stay in
 * Builder fields for the assembler to read. Action is a plain holder of per-action data with
 * getters, and getExtras reads a notification's extras bundle on newer platforms.
 */
package app.bomb;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationHelper {

    /**
     * Returns the extras of a notification, or null before KitKat.
     */
    public static Bundle getExtras(Notification notif) {
        // Notification.extras exists only from API 19, so older versions get null and callers must
        // handle that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return notif.extras;
        }
        return null;
    }

    /**
     * Empty base type that serves as the declared type of Builder.mStyle.
     */
    public abstract static class ActionBase {
    }

    /**
     * Assists with building Notifications.
     */
    public static class Builder {
        /**
         * Maximum length of CharSequences accepted by Builder.
         */
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public boolean mUseChronometer;
        public ActionBase mStyle;
        public CharSequence mSubText;
        public CharSequence[] mTexts;
        public int mProgressMax;
        public int mProgress;
        public boolean mProgressIndeterminate;
        public String mGroupKey;
        public boolean mGroupSummary;
        public String mSortKey;
        public boolean mColorized;
        public boolean mOnlyAlertOnce;
        public String mCategory;
        public Bundle mExtras;
        public Notification mPublicVersion;
        public RemoteViews mContentView;
        public RemoteViews mBigContentView;
        public RemoteViews mHeadsUpContentView;
        public String mShortcutId;
        public long mTimeout;
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public PendingIntent mFullScreenIntent;
        public RemoteViews mTickerView;
        public Bitmap mLargeIcon;
        public CharSequence mContentInfo;
        public int mNumber;
        /**
         * Defaults: actions start empty, mShowWhen is true, and colour, visibility, badge icon and
         * group alert behaviour are 0.
         */
        public ArrayList<Action> mActions = new ArrayList<>();
        public boolean mShowWhen = true;
        public boolean mColorizedSet = false;
        public int mColor = 0;
        public int mVisibility = 0;
        public int mBadgeIcon = 0;
        public int mGroupAlertBehavior = 0;
        public Notification mNotification;
        public Context mContext;
        public String mChannelId;
        public int mPriority;
        @Deprecated
        public ArrayList<String> mPeople;

        @Deprecated
        public Builder(Context context) {
            this(context, null);
        }

        /**
         * Creates the wrapped Notification and stamps it with the current time, the default audio
         * stream and the default priority. channelId may be null, as the one-argument constructor
         * passes.
         */
        public Builder(Context context, String channelId) {
            mNotification = new Notification();
            mContext = context;
            mChannelId = channelId;

            // Set defaults to match the defaults of a Notification
            mNotification.when = System.currentTimeMillis();
            mNotification.audioStreamType = Notification.STREAM_DEFAULT;
            mPriority = Notification.PRIORITY_DEFAULT;
            mPeople = new ArrayList<>();
        }

        /**
         * Caps text at MAX_CHARSEQUENCE_LENGTH (5 × 1024 = 5,120) characters by keeping the start.
         * A 6,000-character title keeps its first 5,120 characters, while null or shorter text is
         * returned unchanged.
         */
        public static CharSequence limitCharSequenceLength(CharSequence cs) {
            return cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH
                    ? cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : cs;
        }

        /**
         * Sets or clears the mask bits in the wrapped notification's flags and leaves the other
         * bits alone. With flags 0b0101, setting mask 0b0010 gives 0b0111, and clearing mask
         * 0b0100 gives 0b0001.
         */
        public final void setFlag(int mask, boolean value) {
            if (value) {
                mNotification.flags |= mask;
            } else {
                mNotification.flags &= ~mask;
            }
        }

        @Deprecated
        public Notification getNotification() {
            return build();
        }

        /**
         * Writes the icon straight into the wrapped Notification rather than into a builder field,
         * and returns this for chaining like the other setters.
         */
        public NotificationHelper.Builder setSmallIcon(int smallIcon) {
            mNotification.icon = smallIcon;
            return this;
        }

        /**
         * Set a PendingIntent to be sent when the notification is clicked.
         */
        public NotificationHelper.Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        /**
         * Set the first line of text in the platform notification template.
         */
        public NotificationHelper.Builder setContentTitle(CharSequence title) {
            mContentTitle = limitCharSequenceLength(title);
            return this;
        }

        /**
         * Sets {@link Notification#FLAG_ONGOING_EVENT}.
         */
        public NotificationHelper.Builder setOngoing(boolean ongoing) {
            setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
            return this;
        }

        /**
         * Construct the Notification object.
         */
        public Notification build() {
            // A new NotificationAssembler is created from this builder on every call.
            return new NotificationAssembler(this).build();
        }

        /**
         * Set the second line of text in the platform notification template.
         */
        public NotificationHelper.Builder setContentText(CharSequence text) {
            mContentText = limitCharSequenceLength(text);
            return this;
        }

        /**
         * Overrides any channel given to the constructor, including the null passed by the
         * one-argument form.
         */
        public NotificationHelper.Builder setChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        /**
         * Sets {@link Notification#FLAG_AUTO_CANCEL}.
         */
        public NotificationHelper.Builder setAutoCancel(boolean autoCancel) {
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        }
    }

    /**
     * Data for one notification action, exposed through getters. Nothing in this class sets the
     * fields, so they hold Java defaults until they are assigned directly.
     */
    public static class Action {
        public Bundle extras;
        public int icon;
        public CharSequence title;
        public PendingIntent actionIntent;
        public RemoteInputData[] remoteInputs;
        public RemoteInputData[] dataOnlyRemoteInputs;
        public boolean allowGeneratedReplies;

        public int getIcon() {
            return icon;
        }

        public CharSequence getTitle() {
            return title;
        }

        public PendingIntent getActionIntent() {
            return actionIntent;
        }

        public Bundle getExtras() {
            return extras;
        }

        public boolean getAllowGeneratedReplies() {
            return allowGeneratedReplies;
        }

        public RemoteInputData[] getRemoteInputs() {
            return remoteInputs;
        }

        public RemoteInputData[] getDataOnlyRemoteInputs() {
            return dataOnlyRemoteInputs;
        }
    }
}
