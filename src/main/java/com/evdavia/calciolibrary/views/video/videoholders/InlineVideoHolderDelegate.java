/*
 * Shows one CalcioVideo inline in a list row, with its title and a player fragment inside the
 * row's container. On bind, the holder asks VideoUtils for the fragment class that fits the video
 * and looks up the fragment tagged player_fragment in the activity's fragment manager. If that
 * fragment's class matches, it is reused; otherwise the old one is released and a new instance is
 * committed under the same tag. The chosen fragment is then told to play the video. The lookup is
 * activity-wide, so every holder finds and reuses the same tagged fragment.
 */
package com.evdavia.calciolibrary.views.video.videoholders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemVideoInlineBinding;
import com.evdavia.calciolibrary.fragments.video.VideoBaseFragment;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.VideoUtils;

/**
 * ModelViewHolderDelegate per video mostrato inline nella lista
 */
public class InlineVideoHolderDelegate extends ModelViewHolderDelegate<CalcioVideo> {

    private static final String TAG = "InlineVideoHolderDelega";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(ListitemVideoInlineBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        ListitemVideoInlineBinding binding;
        public CalcioVideo video;

        ViewGroup videoPlayerContainer = null;
        TextView titleView = null;
        VideoBaseFragment videoFragment = null;

        public VideoHolder(ListitemVideoInlineBinding bind) {
            super(bind.getRoot());
            this.binding = bind;

            View itemView = bind.getRoot();

            // setup posizionamento player e titolo
            videoPlayerContainer = (ViewGroup)itemView.findViewById(R.id.inline_video_container);
            titleView = (TextView)itemView.findViewById(R.id.inline_video_title);
        }

        public void bind(CalcioVideo vid) {
            video = vid;

            titleView.setText(vid.title);

            // This one class is used twice: isInstance checks whether the existing fragment fits,
            // and newInstance creates a replacement.
            Class videoFragmentType = new VideoUtils().videoFragmentClass(vid);

            // The container's context is cast to BaseToolbarActivity, so rows must be inflated
            // with that kind of activity's context.
            FragmentManager fragmentManager = ((BaseToolbarActivity) videoPlayerContainer.getContext()).getSupportFragmentManager();
            VideoBaseFragment prevFragment = (VideoBaseFragment) fragmentManager.findFragmentByTag("player_fragment");

            Log.d(TAG, "bind: " + videoFragmentType + ", " + prevFragment);

            // A new fragment is needed when nothing is tagged yet or the tagged fragment is of
            // another class; a matching one is kept and just given the new video.
            if (prevFragment == null || !videoFragmentType.isInstance(prevFragment)) {
                if (prevFragment != null)
                    prevFragment.release();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                try {
                    // newInstance requires a public no-argument constructor. Any failure is caught
                    // and printed, and videoFragment is set to null, so nothing plays.
                    videoFragment = (VideoBaseFragment) videoFragmentType.newInstance();

                    // replace swaps out whatever sits in the container and registers the new
                    // fragment under the shared tag, so the next bind finds it. commit only
                    // schedules the transaction, so playVideo below can reach a fragment whose
                    // view does not exist yet.
                    fragmentTransaction.replace(R.id.inline_video_container, videoFragment , "player_fragment");
                    fragmentTransaction.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    videoFragment = null;
                }
            } else {
                videoFragment = prevFragment;
            }

            // videoFragment is either the new fragment or the matching one left in place, possibly
            // by another holder.
            if (videoFragment != null)
                videoFragment.playVideo(vid);
        }
    }

    /**
     * The cast holds only for holders made by this delegate's onCreateViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioVideo elem, int elementPosition) {
        ((VideoHolder)holder).bind(elem);
    }
}
