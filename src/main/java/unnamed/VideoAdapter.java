/*
 * Always shows five cells, where position n stands for videon.mp4 in the My_Video folder under
 * public Downloads. Each bind checks whether that file exists at that moment: if it does, Glide
 * loads a frame from it over the cell placeholder, otherwise the spinner shows over the
 * placeholder image. A tap on a cell starts DashboardPreviewActivity from the given activity with
 * the position as the pos extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.activity.DashboardPreviewActivity;

import java.io.File;

/**
 * The dashboard's strip of the five caller videos in Downloads/My_Video: a downloaded one shows
 * its frame, a missing one a spinner; a tap opens the preview of that position.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;

    public VideoAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The file is looked up on every bind, so a video that finishes downloading shows its
        // frame once the list is notified or rebound.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "My_Video", "video" + position + ".mp4");
        if (file.exists()) {
            holder.progress.setVisibility(View.GONE);
            Glide.with(context).load(file).placeholder(R.drawable.i5_video_cell).into(holder.thumbnail);
        } else {
            // Both branches set the spinner and the image, because a recycled holder may still
            // show the other state.
            holder.progress.setVisibility(View.VISIBLE);
            holder.thumbnail.setImageResource(R.drawable.i5_video_cell);
        }
        // The listener is replaced on every bind and captures that bind's position; with a fixed
        // count of five no item moves, so the position stays right.
        holder.itemView.setOnClickListener(view -> activity.startActivity(
                new Intent(activity, DashboardPreviewActivity.class).putExtra("pos", position)));
    }

    @Override
    public int getItemCount() {
        // Fixed at five, matching the file names video0.mp4 to video4.mp4 looked up in
        // onBindViewHolder.
        return 5;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ProgressBar progress;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.videoThumb);
            progress = itemView.findViewById(R.id.videoProgress);
        }
    }
}
