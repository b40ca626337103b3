package live.livechannels.livechannels;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;

/**
 * Shows each channel as a row with its title and its thumbnail, which Volley loads from the
 * image url on the request queue of the ChannelsListActivity that builds this adapter.
 */
public class ChannelAdapter extends ArrayAdapter<Channel> {

    private RequestQueue queue;

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        super(context, R.layout.channel_row, channels);
        queue = ((ChannelsListActivity) context).queue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.channel_row, parent, false);
        }
        Channel channel = getItem(position);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(channel.getName());

        // A recycled row may still wait for another channel's image: the tag says which one it shows.
        final ImageView thumbnail = row.findViewById(R.id.ivThumbnail);
        final String image = channel.getImage();
        thumbnail.setImageDrawable(null);
        thumbnail.setTag(image);
        queue.add(new ImageRequest(image, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (image.equals(thumbnail.getTag())) {
                    thumbnail.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
        return row;
    }
}
