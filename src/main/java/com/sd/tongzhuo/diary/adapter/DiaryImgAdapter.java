/*
 * Shows a list of diary images from URL strings, loading each one with Glide into the image view
 * of an inflated item. The URL list is not created here; it has to come from setImageUrls.
 * getItemCount and onBindViewHolder both read that list directly, so it must be set before the
 * RecyclerView asks for a count. Each bind requests a centre-cropped bitmap at half the target
 * size, cached on disk.
 */
package com.sd.tongzhuo.diary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sd.tongzhuo.R;

import java.util.List;

public class DiaryImgAdapter extends RecyclerView.Adapter<DiaryImgAdapter.ImageViewHolder> {
    public Context context;
    /**
     * Stays null until setImageUrls is called.
     */
    public List<String> imageUrls;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.diary_img_item_image_view);
        }
    }

    public DiaryImgAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_publish_diary_img, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String url = this.imageUrls.get(position);
        RequestOptions options = new RequestOptions();
        // Scales the target size before loading. For example, a 300 px image view gets a 150 px
        // decoded bitmap, which uses less memory.
        options.sizeMultiplier(0.5f);
        // Caches both the original download and the resized, cropped result on disk, so rebinding
        // a row can skip the network.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(options).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Only replaces the reference and does not notify the adapter. If the list changes after it is
     * shown, the caller must trigger the refresh.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
