/*
 * Shows ads as ViewPager pages, with one FIT_XY ImageView per ad whose picture loads on an
 * AsyncTask. Call clearAndGetAdLunBoData first to fill imageViews, then setAdLunBo. The adapter
 * reads that same list, and the views themselves are the pages.
 */
package com.allatia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allatia.model.AdInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告：每条广告一页，显示服务器上的广告图片
 */
public class LunBoAdImg {

	private List<AdInfo> adList;
	private ViewPager viewPager;
	private Context context;
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	public LunBoAdImg(List<AdInfo> adList, ViewPager viewPager, Context context) {
		this.adList = adList;
		this.viewPager = viewPager;
		this.context = context;
	}

	/** 为每条广告建一页，并在后台下载广告图片 **/
	public void clearAndGetAdLunBoData() {
		// Clearing first means a repeated call rebuilds the list instead of appending a second set
		// of views.
		imageViews.clear();
		for (AdInfo ad : adList) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The ad title becomes the view's content description, which identifies a page even
			// before its picture arrives.
			imageView.setContentDescription(ad.title);
			imageViews.add(imageView);
			// Each view starts with no image and receives its bitmap in onPostExecute.
			new ImageAsyncTask(imageView).execute(ad.imgurl);
		}
	}

	public void setAdLunBo() {
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, so an identity check is enough.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Adds the list's view for that position and returns the same view as the page
				// key, which destroyItem then removes.
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	class ImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;

		ImageAsyncTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				InputStream in = new URL(params[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// On null the view simply keeps no image.
			if (result != null) {
				imageView.setImageBitmap(result);
			}
		}
	}
}
