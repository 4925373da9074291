/*
 * Feeds a RecyclerView a fixed list of five drawables, one per item. It inflates item_carousel for
 * each holder and sets the holder's image by position.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.setcallertune.R;

/**
 * Shows a fixed set of placeholder images for the carousel on the play screen.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselHolder> {

    /**
     * The first two drawables appear twice, giving five items from three images. Both the item
     * count and the positions used in binding come from this array.
     */
    public static final int[] images = {
            R.drawable.carousel_1,
            R.drawable.carousel_2,
            R.drawable.carousel_3,
            R.drawable.carousel_1,
            R.drawable.carousel_2
    };

    public CarouselAdapter() {
    }

    @Override
    public CarouselHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel, parent, false);
        return new CarouselHolder(view);
    }

    @Override
    public void onBindViewHolder(CarouselHolder holder, int position) {
        // position stays within 0 to images.length - 1 because getItemCount returns the array
        // length.
        holder.imageView.setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class CarouselHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public CarouselHolder(View view) {
            super(view);
            // The ImageView is looked up once per holder and reused on every rebind.
            imageView = view.findViewById(R.id.carousel_image);
        }
    }
}
