/*
 * Interleaves ringtone rows with native ad rows: position 0 and every fifth position after it hold
 * an ad, and the four positions between each pair map to consecutive items. An ad row pulls an ad
 * from NativeAdsManager on its first bind and caches it in ads, so rebinding that slot reuses the
 * same ad instead of drawing a new one. A ringtone row shows the item's label and on tap calls
 * RinglistActivity.openRingtone with the item's index, so the context must be a RinglistActivity.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RinglistActivity;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RinglistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shown in order, with item k at position k + k/4 + 1; for example, item 4 sits at position 6
     * and item 8 at position 11.
     */
    public List<RinglistActivity.RingItem> items;

    public Context context;

    /**
     * Source of new ads; nextNativeAd may return null, which leaves the ad row's views unfilled.
     */
    public NativeAdsManager adsManager;

    /**
     * Filled by appending, so the k-th ad cached sits at index k and is served to the slot where
     * position/5 equals k.
     */
    public List<NativeAd> ads;

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TextViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public MediaView mediaView;
        public TextView titleView;
        public TextView bodyView;
        public TextView socialContextView;
        public TextView sponsoredLabel;
        public Button ctaButton;
        public MediaView iconView;
        public LinearLayout choicesContainer;
        public NativeAdLayout adLayout;

        public AdViewHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.adLayout = nativeAdLayout;
            this.mediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
            this.titleView = nativeAdLayout.findViewById(R.id.native_ad_title);
            this.bodyView = nativeAdLayout.findViewById(R.id.native_ad_body);
            this.socialContextView = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            this.sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            this.ctaButton = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            this.iconView = nativeAdLayout.findViewById(R.id.native_ad_icon);
            this.choicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        }
    }

    public RinglistAdapter(List<RinglistActivity.RingItem> list, Context context, NativeAdsManager nativeAdsManager) {
        this.items = list;
        this.context = context;
        this.adsManager = nativeAdsManager;
        // Starts empty; ads are cached as their rows bind.
        this.ads = new ArrayList();
    }

    @Override
    public int getItemCount() {
        // Every item plus one ad row before each group of four, so the last items are reachable
        // whether or not ads were loaded.
        return this.items.size() + (this.items.size() + 3) / 4;
    }

    // Every fifth position, starting at 0, shows a native ad.
    @Override
    public int getItemViewType(int position) {
        // Type 1 is an ad row and 0 a ringtone row. With six items the count is 6 + 2 = 8: ads at
        // 0 and 5, items 0–3 at 1–4, and items 4–5 at 6–7.
        return position % 5 == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Type 1 inflates the ad layout, whose root must be a NativeAdLayout for the cast below to
        // hold.
        if (viewType == 1) {
            NativeAdLayout nativeAdLayout = (NativeAdLayout) StringUtils.inflate(viewGroup, R.layout.native_banner_fb_rcview, viewGroup, false);
            return new AdViewHolder(nativeAdLayout);
        }
        return new TextViewHolder(StringUtils.inflate(viewGroup, R.layout.list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Branches on the holder's type rather than the position; the two agree because both
            // come from getItemViewType.
            if (holder.getItemViewType() == 1) { //ad
                NativeAd nextNativeAd;
                // The ad slot is position/5, so position 10 is slot 2; a slot that is already
                // cached reuses its ad.
                if (ads.size() > (position / 5)) {
                    nextNativeAd = ads.get(position / 5);
                } else {
                    // Only a non-null ad that is not invalidated is cached; otherwise the next
                    // bind of this slot asks the manager again.
                    nextNativeAd = adsManager.nextNativeAd();
                    if (nextNativeAd != null && !nextNativeAd.isAdInvalidated()) {
                        ads.add(nextNativeAd);
                    } else {
                        Log.w("", "Ad is invalidated!");
                    }
                }
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // A recycled holder may still hold the previous ad's options view; clearing the
                // container first keeps one options view per row.
                adViewHolder.choicesContainer.removeAllViews();
                if (nextNativeAd != null) {
                    // Set the Text.
                    adViewHolder.titleView.setText(nextNativeAd.getAdvertiserName());
                    adViewHolder.bodyView.setText(nextNativeAd.getAdBodyText());
                    adViewHolder.socialContextView.setText(nextNativeAd.getAdSocialContext());
                    adViewHolder.sponsoredLabel.setText(R.string.sponsored);
                    adViewHolder.ctaButton.setText(nextNativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    adViewHolder.ctaButton.setVisibility(
                            nextNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Create a AdOptionsView
                    AdOptionsView adOptionsView = new AdOptionsView(context, nextNativeAd, adViewHolder.adLayout);
                    adViewHolder.choicesContainer.addView(adOptionsView, 0);

                    // The icon, media view and CTA button listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adViewHolder.iconView);
                    clickableViews.add(adViewHolder.mediaView);
                    clickableViews.add(adViewHolder.ctaButton);

                    // Register the ad layout for interaction.
                    nextNativeAd.registerViewForInteraction(
                            adViewHolder.adLayout,
                            adViewHolder.mediaView,
                            adViewHolder.iconView,
                            clickableViews);

                }
            } else {
                TextView textView = ((TextViewHolder) holder).titleView;
                // Skip the ad rows placed before this position.
                int newPos = position - (position / 5) - 1;
                // For example, position 7 gives 7 − 1 − 1 = 5, the sixth item.
                RinglistActivity.RingItem ringItem = this.items.get(newPos);
                textView.setText(ringItem.label);
                // The listener captures this item, so a tap opens the item's own index field
                // rather than the row position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RinglistActivity) RinglistAdapter.this.context).openRingtone(ringItem.index);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding, such as a failed cast or an out-of-range item, is
            // printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
