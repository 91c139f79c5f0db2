package adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crystal.app.studio.backgroundvideoreorder.R;

import java.util.ArrayList;

import listeners.VideoItemListener;

import model.VideoItem;

/**
 * The gallery's videos as list rows ("List") or grid cells ("Grid"), each with its name and size.
 * A selected video is drawn activated. A tap calls onItemClick, a long press onSelectionToggle.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public Context context;
    public String viewType;
    public ArrayList<VideoItem> videos;
    public VideoItemListener listener;

    public VideoAdapter(Context context, String viewType, ArrayList<VideoItem> videos, VideoItemListener listener) {
        this.context = context;
        this.viewType = viewType;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int type) {
        int layout = viewType.equals("List") ? R.layout.item_video_list : R.layout.item_video_grid;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        VideoItem video = videos.get(position);
        holder.name.setText(video.name);
        // The media store gives the size in bytes.
        holder.size.setText(Formatter.formatFileSize(context, Long.parseLong(video.size)));
        holder.itemView.setActivated(video.selected);
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView name;
        public TextView size;

        public Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_video_name);
            size = (TextView) view.findViewById(R.id.txt_video_size);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            listener.onItemClick(position);
            // Redraws the row in its new selection state.
            notifyItemChanged(position);
        }

        @Override
        public final boolean onLongClick(View view) {
            int position = getAdapterPosition();
            listener.onSelectionToggle(position);
            notifyItemChanged(position);
            return true;
        }
    }
}
