/*
 * Fills a ViewPager with image banners from a JSON list. setUrl fetches the list through
 * HttpAsyncTask and creates one ImageView per entry in pages, starting an ImageTask per entry to
 * load its bitmap. It then sets an adapter that serves those same views, so a page can show before
 * its image arrives.
 */
package com.veltanor.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner pager: one page per banner of the list at the given address (a JSON array
 * of objects whose "img" is the banner image's address).
 */
public class MyPager extends ViewPager {
    /**
     * Shared by every setUrl call and never cleared, so a second call appends its banners after
     * those of the first call.
     */
    private final List<ImageView> pages = new ArrayList<ImageView>();

    public MyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url, final Activity activity) {
        new HttpAsyncTask(activity, new HttpInterface() {
            @Override
            public void onResult(String result) {
                try {
                    // A failed request passes "", which fails to parse here. On such an error, or
                    // on an entry without "img", the loop stops, the pages built so far are kept
                    // and the adapter is still set.
                    JSONArray banners = new JSONArray(result);
                    for (int i = 0; i < banners.length(); i++) {
                        ImageView page = new ImageView(activity);
                        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        pages.add(page);
                        new ImageTask(page).execute(banners.getJSONObject(i).getString("img"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return pages.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        // instantiateItem returns the page view itself as the key, so an identity
                        // comparison is enough.
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // Each position owns one fixed ImageView; destroyItem removes it from the
                        // container, so it can be added again when the pager comes back to that
                        // position.
                        container.addView(pages.get(position));
                        return pages.get(position);
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }
                });
            }
        }).execute(new HttpParam("url", url));
    }

    private static class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView page;

        ImageTask(ImageView page) {
            this.page = page;
        }

        @Override
        protected Bitmap doInBackground(String... address) {
            try (InputStream in = new URL(address[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap, from a failed download or undecodable data, leaves the page blank.
            if (bitmap != null) page.setImageBitmap(bitmap);
        }
    }
}
