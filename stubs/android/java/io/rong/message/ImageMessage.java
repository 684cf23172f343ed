// Stand-in for the RongCloud IM SDK: an image message body. Every account of this process shares
// one file system, so the remote uri is the local file when no upload gave another one.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private Uri mThumUri;
    private Uri mLocalUri;
    private Uri mRemoteUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.mThumUri = thumUri;
        message.mLocalUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return mThumUri;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    public Uri getRemoteUri() {
        return mRemoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        mRemoteUri = remoteUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mThumUri, flags);
        dest.writeParcelable(mLocalUri, flags);
        dest.writeParcelable(mRemoteUri, flags);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ImageMessage message = new ImageMessage();
            message.mThumUri = source.readParcelable(Uri.class.getClassLoader());
            message.mLocalUri = source.readParcelable(Uri.class.getClassLoader());
            message.mRemoteUri = source.readParcelable(Uri.class.getClassLoader());
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
