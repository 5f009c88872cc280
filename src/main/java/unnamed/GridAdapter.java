/*
 * Binds a list of CrossPlatformDatum entries to grid cells. Glide loads each logo into the cell's
 * image, showing the app_logo drawable until the logo arrives. The name is always set but is
 * hidden unless showName is true. Each bound cell gets a click listener that opens a market
 * details intent for the entry's package name, and shows a toast when no installed app can handle
 * it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.sdkData.CrossPlatformDatum;

import java.util.List;

/**
 * Grid cells of promoted apps: the logo and, when asked, the name. A tap opens the app's store
 * listing.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

    public Context context;
    public List<CrossPlatformDatum> apps;
    public boolean showName;

    public GridAdapter(Context context, List<CrossPlatformDatum> apps, boolean showName) {
        this.context = context;
        this.apps = apps;
        this.showName = showName;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_grid_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener keeps the entry bound here; the next bind of this holder
        // replaces the listener.
        final CrossPlatformDatum app = apps.get(position);
        Glide.with(context).load(app.getLogo()).placeholder(R.drawable.app_logo).into(holder.logo);
        holder.name.setText(app.getAppName());
        // Visibility is set on every bind, so a recycled cell never keeps another cell's setting.
        holder.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
                // startActivity throws ActivityNotFoundException when no app handles the market
                // scheme; it is caught, so the tap only shows a toast.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "unable to find app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Finds the logo and name views once per inflated cell, so later binds reuse them.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        public Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.ivLogo);
            name = itemView.findViewById(R.id.tvName);
        }
    }
}
