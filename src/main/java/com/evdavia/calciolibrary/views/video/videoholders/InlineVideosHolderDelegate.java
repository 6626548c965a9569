/*
 * Shows a list of CalcioVideo in one row as a single inline player. On bind, the first video's
 * title is shown, and a player fragment is placed in the row container and told to play that
 * video. The fragment is either found by the activity-wide tag player_fragment or created for the
 * video's fragment class. InlineVideoHolderDelegate uses the same tag, so rows of both delegates
 * reuse or replace one tagged fragment. The holder watches its own visibility from construction
 * on, pausing the player when hidden and resuming it when shown.
 */
package com.evdavia.calciolibrary.views.video.videoholders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.VisibilityAwareViewHolder;
import com.evdavia.calciolibrary.databinding.ListitemVideoInlineBinding;
import com.evdavia.calciolibrary.fragments.video.VideoBaseFragment;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.VideoUtils;

import java.util.ArrayList;

/**
 * ModelViewHolderDelegate per lista di video mostrati inline
 */
public class InlineVideosHolderDelegate extends ModelViewHolderDelegate<ArrayList<CalcioVideo>> {

    private static final String TAG = "InlineVideosHolderDeleg";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(ListitemVideoInlineBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    public static class VideoHolder extends VisibilityAwareViewHolder {
        ListitemVideoInlineBinding binding;
        public ArrayList<CalcioVideo> videos;

        ViewGroup videoPlayerContainer = null;
        TextView titleView = null;
        /**
         * Null until a bind creates or reuses a fragment, and then kept across binds.
         */
        VideoBaseFragment videoFragment = null;

        public VideoHolder(ListitemVideoInlineBinding bind) {
            super(bind.getRoot());

            // Monitoring starts before any bind, so viewHidden and viewShown can run while
            // videoFragment is still null; both check for that.
            startMonitoringVisibility();

            this.binding = bind;

            View itemView = bind.getRoot();

            // setup posizionamento player e titolo
            videoPlayerContainer = (ViewGroup)itemView.findViewById(R.id.inline_video_container);
            titleView = (TextView)itemView.findViewById(R.id.inline_video_title);
        }

        /**
         * Walks up the parent chain and returns the first AbsListView or RecyclerView ancestor. It
         * returns null once a parent is not a View, for example the view root, without a match.
         */
        @Nullable
        private View findScrollableParent(@NonNull View view) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                if (parent instanceof AbsListView) {
                    return (View) parent;
                } else if (parent instanceof RecyclerView) {
                    return (View) parent;
                }

                parent = parent.getParent();
            }
            return null;
        }

        /**
         * Each bind plays the first video of the list; the list is left as it is.
         */
        public void bind(ArrayList<CalcioVideo> vids) {
            videos = vids;

            // With an empty list, the title, the fragment and playback stay as a previous bind
            // left them.
            if (videos.size() > 0) {

                // Only index 0 is used; for a list of three videos, the second and third are never
                // shown.
                CalcioVideo vid = videos.get(0);

                titleView.setText(vid.title);

                Class videoFragmentType = new VideoUtils().videoFragmentClass(vid);

                // Requires the row's context to be a BaseToolbarActivity in order to reach its
                // support fragment manager.
                FragmentManager fragmentManager = ((BaseToolbarActivity) videoPlayerContainer.getContext()).getSupportFragmentManager();
                VideoBaseFragment prevFragment = (VideoBaseFragment) fragmentManager.findFragmentByTag("player_fragment");

                Log.d(TAG, "bind: " + videoFragmentType + ", " + prevFragment);

                // A fragment is replaced only when none is tagged or its class differs from the
                // one this video needs.
                if (prevFragment == null || !videoFragmentType.isInstance(prevFragment)) {
                    if (prevFragment != null)
                        prevFragment.release();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    try {
                        // newInstance needs a public no-argument constructor. On failure, the
                        // exception is printed and videoFragment keeps the value from an earlier
                        // bind.
                        videoFragment = (VideoBaseFragment) videoFragmentType.newInstance();

                        // Registering under the shared tag lets later binds of either inline
                        // delegate find this fragment. commit is asynchronous, so the fragment may
                        // have no view when playVideo runs.
                        fragmentTransaction.replace(R.id.inline_video_container, videoFragment, "player_fragment");
                        fragmentTransaction.commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    videoFragment = prevFragment;
                }

                if (videoFragment != null)
                    videoFragment.playVideo(vid);

            }
        }

        /**
         * Pausing and resuming act on the fragment this holder created or reused by tag, once its
         * player view exists; until then the fragment keeps the video to start.
         */
        @Override
        public void viewHidden() {
            if (videoFragment != null && videoFragment.getView() != null)
                videoFragment.pauseVideo();
        }

        @Override
        public void viewShown() {
            if (videoFragment != null && videoFragment.getView() != null)
                videoFragment.resumeVideo();
        }
    }

    /**
     * The cast holds only for holders created by this delegate's onCreateViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ArrayList<CalcioVideo> elem, int elementPosition) {
        ((VideoHolder)holder).bind(elem);
    }
}
