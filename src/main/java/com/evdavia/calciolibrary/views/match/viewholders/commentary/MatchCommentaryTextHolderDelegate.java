/*
 * Adapter delegate that renders commentary entries as either a text row or an image row.
 * getItemViewType maps a type of "image" to 1 and everything else, including null, to 0.
 * onCreateViewHolder inflates the text layout for 0 and the image layout otherwise. Both holders
 * implement a shared bind interface, so onModelBindViewHolder binds without checking which kind it
 * got. Image rows open an HTML popup when the entry has an htmlUrl and an image popup otherwise.
 */
package com.evdavia.calciolibrary.views.match.viewholders.commentary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatchCommentary;
import com.evdavia.calciolibrary.views.base.popup.HtmlPopup;
import com.evdavia.calciolibrary.views.base.popup.ImagePopup;
import com.squareup.picasso.Picasso;

public class MatchCommentaryTextHolderDelegate extends ModelViewHolderDelegate<CalcioMatchCommentary> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any view type other than 0 falls through to the image layout.
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.listitem_commentary, viewGroup, false);

            return new MatchTextCommenteryHolder(view);
        }
        
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext()); 
        View view = inflater.inflate(R.layout.listitem_commentary_image, viewGroup, false);

        return new MatchCommentaryImageHolder(view);
    }

    @Override
    public int getViewTypes() {
        // Matches the two values getItemViewType can return, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(CalcioMatchCommentary item) {
        // The check is case-sensitive and guarded against null, so "Image" or a missing type both
        // give the text row.
        if (item.type != null && item.type.compareTo("image")==0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioMatchCommentary calcioMatchCommentary, int i) {

        // Both holder classes implement this interface, so one cast covers either view type.
        IBindableCommentaryHolder holder = (IBindableCommentaryHolder)viewHolder;
        holder.bind(calcioMatchCommentary, i);
    }
    
    public interface IBindableCommentaryHolder {
        void bind(CalcioMatchCommentary item, int i);
    }

    public static class MatchTextCommenteryHolder extends RecyclerView.ViewHolder implements IBindableCommentaryHolder {

        TextView textView;
        TextView minuteView;

        public MatchTextCommenteryHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.commentary_text);
            minuteView = itemView.findViewById(R.id.commentary_minute);
        }

        public void bind(CalcioMatchCommentary item, int i) {
            textView.setText(item.text);
            minuteView.setText(item.minute);
        }
    }

    public class MatchCommentaryImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IBindableCommentaryHolder {

        CalcioMatchCommentary item;
        int position;
        ImageView imageView;
        View htmlIcon;

        public MatchCommentaryImageHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.commentary_image);
            htmlIcon = view.findViewById(R.id.commentary_html_icon);
            imageView.setOnClickListener(this);
        }

        public void bind(CalcioMatchCommentary calcioMatchCommentary, int i) {
            this.position = i;
            item = calcioMatchCommentary;
            // For image entries, text holds the image URL given to Picasso.
            Picasso.get().load(calcioMatchCommentary.text).into(imageView);

            // The HTML marker is shown only when htmlUrl is set, matching the popup branch chosen
            // in onClick.
            htmlIcon.setVisibility(calcioMatchCommentary.htmlUrl != null ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {

            if (item.htmlUrl != null) {

                // The context must be a BaseToolbarActivity or this cast throws.
                BaseToolbarActivity activity = (BaseToolbarActivity)view.getContext();
                // Passes the image URL along with the HTML and video URLs.
                activity.showPopup(new HtmlPopup(view.getContext(), item.text, item.htmlUrl, item.videoUrl));
            }
            else {
                BaseToolbarActivity activity = (BaseToolbarActivity) view.getContext();
                // Without an htmlUrl, only the image is shown, with an empty second argument.
                activity.showPopup(new ImagePopup(view.getContext(), item.text, ""));
            }
        }
    }

}
