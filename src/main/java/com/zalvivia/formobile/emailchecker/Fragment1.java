/*
 * Lists the breaches held by the host EmailChecker3Activity and moves on to Fragment2 when
 * Continue is pressed. ListAdapter binds each Breach's title, date, HTML description and expanded
 * state, passes clicks to BreachClickListener and starts an ImageLoadTask for the logo. The logo
 * view's tag links the two: the adapter sets it to the logo being loaded, and the task only shows
 * its bitmap if the tag still matches when it finishes.
 */
package com.zalvivia.formobile.emailchecker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import breachdata.Breach;
import breachdata.BreachClickListener;

public class Fragment1 extends Fragment {
    public Button btnContinue;
    private RecyclerView recycler;
    private ListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_checker3,container,false);
        btnContinue = view.findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(view1 -> {
            // Replaces this fragment with Fragment2 in the same container, using the same
            // animations the activity used, and runs the change at once with commitNow.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,R.anim.stay,R.anim.slide_back,R.anim.stay_exit).replace(R.id.content, new Fragment2()).commitNow();
            getActivity().getSupportFragmentManager().executePendingTransactions();


        });
        // The adapter keeps the activity's own list object, not a copy. The host must be an
        // EmailChecker3Activity whose breaches are already set.
        adapter = new ListAdapter(getContext(),((EmailChecker3Activity)getActivity()).breaches);
        recycler = view.findViewById(R.id.breach_list);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        return view;
    }

    /**
     * A raw adapter: onBindViewHolder casts each holder back to ListAdapter.ViewHolder, which
     * onCreateViewHolder always creates.
     */
    public static class ListAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public List<Breach> breaches;


        public ListAdapter(Context context, List<Breach> breaches){
            inflater = LayoutInflater.from(context);
            this.breaches = breaches;
        }

        @Override
        public int getItemCount() {
            return breaches.size();
        }



        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Breach breach = breaches.get(position);
            viewHolder.tvTitle.setText(breach.title);
            viewHolder.tvDate.setText(breach.date);
            // From API 24, legacy mode plus all six separator flags puts a single line break
            // between block elements, as compact mode does. Older versions use the deprecated
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               viewHolder.tvDescription.setText(Html.fromHtml(breach.description,Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
            } else {
                viewHolder.tvDescription.setText(Html.fromHtml(breach.description));
            }
            // Holders are reused, so visibility is set on every bind from the flag kept on the
            // Breach itself.
            viewHolder.descriptionContainer.setVisibility(breach.expanded ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new BreachClickListener(this,breach,viewHolder,position));
            // A missing LogoPath arrives as "", which passes this check. The download then throws
            // MalformedURLException, and the icon is emptied. The view's tag names the logo it
            // waits for, so a rebind to the same logo downloads nothing.
            if(breach.logoPath !=null) {
                viewHolder.ivIcon.clearColorFilter();
                // A different logo starts a new download, but the old bitmap stays on screen until
                // the new one arrives. execute() runs tasks on AsyncTask's shared serial executor,
                // so downloads go one at a time.
                if (!breach.logoPath.equals(viewHolder.ivIcon.getTag())) {
                    viewHolder.ivIcon.setTag(breach.logoPath);
                    new ImageLoadTask(viewHolder.ivIcon).execute(new String[]{breach.logoPath});
                }
            }
            else {
                // Clearing the tag makes any task still running for this view drop its bitmap, and
                // makes the next bind with a logo download again. The white filter paints over
                // whatever image is still set.
                viewHolder.ivIcon.setTag(null);
                viewHolder.ivIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_breach,parent,false);
            return new ViewHolder(view);
        }

        /**
         * Its itemView field holds the same view as the base class's itemView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView ivIcon;
            public View itemView;
            public TextView tvTitle,tvDate,tvDescription;
            public LinearLayout descriptionContainer;
            public ImageView ivArrow;
            public ViewHolder(View itemView){
                super(itemView);
                this.itemView = itemView;
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvDescription = itemView.findViewById(R.id.tv_description);
                descriptionContainer = itemView.findViewById(R.id.description_container);
                ivArrow = itemView.findViewById(R.id.img_arrow);
                ivIcon = itemView.findViewById(R.id.img_icon);


            }
        }
    }
    /**
     * Downloads one image in the background and sets it on the given view, unless the view has
     * been bound to another logo since. A failed download empties the view.
     */
    public static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;
        private String url;
        public ImageLoadTask(ImageView imageView){
            this.imageView = imageView;
        }
        @Override
        public Bitmap doInBackground(String... urls) {
            // The URL is kept so that onPostExecute can compare it with the view's tag.
            String urlToLoad = url = urls[0];
            Bitmap icon = null;
            try(InputStream in = new URL(urlToLoad).openStream()){
                // decodeStream returns null for data it cannot decode, so a bad image also leaves
                // the view empty. The stream is closed by try-with-resources either way.
                icon = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // the icon stays empty when loading fails
            }

            return icon;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. If the view was rebound from logo A to logo B in the
            // meantime, the tag reads B and A's bitmap is dropped. A null bitmap from a failed
            // load clears the view.
            if (url.equals(imageView.getTag()))
                imageView.setImageBitmap(bitmap);
        }

    }
}
