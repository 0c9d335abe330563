/*
 * Shows duplicate files as expandable rows: each row has one file as header and a nested list of
 * its copies, each with a checkbox. setData turns groups of files into header/copies pairs of
 * FileItem, whose expanded and selected flags keep per-file UI state across rebinds and view
 * recycling. Tapping a row flips its expanded flag, rotates the arrow and rebinds the row to show
 * or hide the nested list. toDelete walks the same pairs and returns only the checked copies,
 * never a header file.
 */
package com.zalvivia.formobile.duplicatesearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import anim.ViewAnimations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DuplicateListAdapter extends RecyclerView.Adapter<DuplicateListAdapter.ViewHolder> {

    /**
     * One entry per duplicate group: first is the header file shown in the row, second the copies
     * shown in the nested list. Starts empty and is only appended to by setData.
     */
    private List<Pair<FileItem,List<FileItem>>> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;



    // the context is passed into the constructor, the data through setData
    public DuplicateListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_duplicate_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Pair<FileItem, List<FileItem>> pair = mData.get(position);
        FileItem fileItem = pair.first;
        holder.tvName.setText(fileItem.file.getName());
        holder.tvPath.setText(fileItem.getPath());

        if (fileItem.isImage()) {
            // Decodes the whole image file, then scales and center-crops it to a 50 by 50
            // thumbnail for the row icon.
            Bitmap bitmap = BitmapFactory.decodeFile(fileItem.getPath());
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 50, 50);
            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), thumbnail);
            holder.ivThumbnail.setImageDrawable(drawable);
        } else {
            holder.ivThumbnail.setImageResource(R.drawable.ic_logo);
        }

        // A fresh nested adapter is built on each bind over the same FileItem list, so checkbox
        // states survive rebinds because they live in the FileItems, not in the adapter.
        DuplicateFileAdapter adapter = new DuplicateFileAdapter(mInflater.getContext(), pair.second);
        holder.list.setAdapter(adapter);
        // Visibility comes from the stored flag, not the view, so a recycled holder shows the
        // state of the item now bound to it.
        holder.sublistFiles.setVisibility(fileItem.expanded ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The assignment flips the flag and the if tests the new value: opening a row passes 0
            // to the arrow rotation, closing it passes 180.
            if (fileItem.expanded = !fileItem.expanded) {
                ViewAnimations.rotate(holder.ivArrow, 0, 200,false);
            } else {
                ViewAnimations.rotate(holder.ivArrow, 180, 200,false);
            }
            // Rebinding re-reads expanded and applies the new sublist visibility; position is the
            // one captured when the row was bound.
            notifyItemChanged(position);
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;
        public ImageView ivThumbnail, ivArrow;
        public TextView tvPath;
        public View itemView;
        public RecyclerView list;
        public LinearLayout sublistFiles;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            tvPath = itemView.findViewById(R.id.tvPath);
            sublistFiles = itemView.findViewById(R.id.sublistFiles);

            list = itemView.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        @Override
        public void onClick(View view) {
            // Sends the holder's current adapter position to the registered listener and does
            // nothing when none is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public Pair<FileItem,List<FileItem>> getItem(int id) {
        // An index outside 0 to getItemCount() - 1 throws from the list.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // each group's first file becomes the row header, the rest its duplicates
    public void setData(ArrayList<ArrayList<File>> groups) {
        // Appends to the existing data, so a second call keeps the earlier groups. Each group must
        // hold at least one file, since remove(0) on an empty list throws, and remove(0) also
        // shortens the caller's own list. A group [a, b, c] becomes header a with copies b and c.
        for (List<File> group : groups) {
            List<FileItem> duplicates = new ArrayList<>();
            FileItem original = new FileItem(group.remove(0));
            for (File file : group) {
                duplicates.add(new FileItem(file));
            }
            mData.add(new Pair<>(original, duplicates));
        }
    }

    // receives click events on a row
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Wraps one file with its lowercased extension and two UI flags: in the shown code expanded is
     * read only for headers and selected only for copies, where it starts true so every copy is
     * marked for deletion until unchecked.
     */
    public static class FileItem {

        public File file;
        public String extension;
        public boolean expanded = false;
        public boolean selected = true;

        public FileItem(File file) {
            this.file = file;
            // The extension comes from the file's URI string and is lowercased, so "IMG.JPG"
            // yields "jpg".
            this.extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        }

        public String getPath() {
            return file.getAbsolutePath();
        }

        public boolean isImage() {
            // Only png and jpg get a thumbnail; any other extension shows the app logo.
            return extension.equals("png") || extension.equals("jpg");
        }
    }

    /**
     * Lists the copies of one group with a checkbox each; it holds the same FileItem objects as
     * the outer adapter's pairs, so a checkbox change is what toDelete later reads.
     */
    public static class DuplicateFileAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public List<FileItem> files;
        public Context context;

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public ImageView ivThumbnail;
            public TextView tvPath;
            public CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvFileName);
                tvPath = itemView.findViewById(R.id.tvPath);
                ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
                checkBox = itemView.findViewById(R.id.checkbox);
            }
        }

        public DuplicateFileAdapter(Context context, List<FileItem> files) {
            this.inflater = LayoutInflater.from(context);
            this.files = files;
            this.context = context;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_duplicate_file, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            FileItem fileItem = files.get(position);
            holder.tvName.setText(fileItem.file.getName());
            holder.tvPath.setText(fileItem.getPath());

            if (fileItem.isImage()) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileItem.getPath());
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 50, 50);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), thumbnail);
                holder.ivThumbnail.setImageDrawable(drawable);
            } else {
                holder.ivThumbnail.setImageResource(R.drawable.ic_logo);
            }

            // The holder may be recycled from another file: without clearing the listener first,
            // setChecked would fire the old listener and write this file's state into the previous
            // FileItem.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(fileItem.selected);
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> fileItem.selected = isChecked);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    /**
     * Collects every checked copy across all groups; header files are never added, so at least one
     * file of each group is kept. With everything left checked, group [a, b, c] yields b and c.
     */
    public List<File> toDelete() {
        List<File> filesToDelete = new ArrayList<>();
        for (Pair<FileItem,List<FileItem>> pair : mData) {
            for (FileItem fileItem : pair.second) {
                if (fileItem.selected)
                    filesToDelete.add(fileItem.file);
            }
        }
        return filesToDelete;
    }
}
