/*
 * Home screen of the app. On creation it may check for a newer version, logs in automatically when
 * a card number and password are stored, loads carousel ads, and shows a "new" badge on each
 * feature tile until its preference key has been saved. Tile clicks open feature screens; most
 * require login and otherwise offer a confirm dialog that leads to LoginActivity. A successful
 * login starts a message-count request, which also reruns on every resume while logged in. The
 * version check stores the new version name and download URL, then offers an update handled by
 * DownloadeManager. Back asks before clearing user data and ending the process.
 */
package com.allatia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.allatia.common.Common;
import com.allatia.common.Function;
import com.allatia.common.SharedPreferencesUtils;
import com.allatia.model.AdInfo;
import com.allatia.model.ResultData;
import com.allatia.model.UserData;
import com.allatia.utils.DownloadeManager;
import com.allatia.utils.LunBoAdImg;
import com.allatia.view.MyConfirmDialog;
import com.example.allatia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Activity behind the home screen; it is also the click listener for every tile and the title
 * message button, and its own page-change callbacks drive a dot indicator.
 */
public class MainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	// 服务指南，业务办理，服务地图,电话卡,个人信用,嘉兴首页，乐惠民，更多
	private Button btnServiceGuide, btnIntentDeal, btnServiceIntent,
			btnPhoneCard, btnCredit, btnHome, btnLhm, btnSetting;
	
	private TextView tvTitleName;
	private Button btnBack, title_btn_print;
	private LinearLayout navLayout;
	private ViewPager viewPager, viewPagerLooper;
	private Button activity_main_jrfw, btnServiceQuery;
	private List<ImageView> imgList;
	private List<View> dots;
	private LinearLayout llPointGroup;
	/**
	 * Index of the dot enabled last; onPageSelected stores the position already reduced modulo the
	 * image count.
	 */
	private int previousPosition = 0;
	private boolean isStop = false;
	private TextView message_mCount;
	private ImageView ybgyimage, image_jrfw,image_jxc;
	/**
	 * Read once in onCreate from stored preferences; LoginAsynTask sends these fields, not its
	 * execute() arguments.
	 */
	private String cardnum, psw;
	/**
	 * Reused by every "please log in" prompt; each prompt replaces it, and the prompt's listeners
	 * read the field, so they dismiss the newest dialog.
	 */
	private MyConfirmDialog dialog;
	// 判断是不是第一次 是第一次 屏幕出现小圆点
	private ImageView newGone;
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Private preference file named "config".
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// Registers this activity with globalData, whose exit() is called from dialog_Exit.
		globalData.addActivity(this);
		// Creates the handler and progress dialog used by downFile and down, and fixes the APK
		// file name.
		initVariable();// 初始化数据
		// The "netcode" extra defaults to 1 when absent, so only an explicit value of 2 starts the
		// version check; any other value shows the toast instead.
		if (this.getIntent().getIntExtra("netcode", 1) == 2) {
			// 检测更新版本
			new checkNewestVersionAsyncTask().execute();
		} else {
			Toast.makeText(this, "当前网络不可用检查更新失败", Toast.LENGTH_SHORT).show();
		}

		cardnum = share.getStringValueByKey(cardno);
		psw = share.getStringValueByKey(password);

		// Both values must be present; autoLogin still checks the network before starting the
		// request.
		if (cardnum != null && psw != null) {
			autoLogin();
		}
		// initView must run before the badge code below, which uses the views it finds.
		// LoginAsynTask's onPostExecute also uses message_mCount, but it runs on the main thread
		// after onCreate returns, so the view is set by then.
		initView();
		setLunBoAd();
		// Each badge depends only on whether its key is absent (null). onClick saves the key when
		// the user opens that feature, which hides the badge from then on.
		if (SharedPreferencesUtils.getString(this, "newVis", null) == null) {
			newGone.setVisibility(View.VISIBLE);
		} else {
			newGone.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtils.getString(this, "jrfu", null) == null) {
			image_jrfw.setVisibility(View.VISIBLE);
		} else {
			image_jrfw.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtils.getString(this, "jxc", null)==null) {
			image_jxc.setVisibility(View.VISIBLE);
		} else {
			image_jxc.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtils.getString(this, "ybgy", null) == null) {
			ybgyimage.setVisibility(View.VISIBLE);
		} else {
			ybgyimage.setVisibility(View.GONE);
		}
		// Listeners attach to views found in initView, so this call has to come after it.
		registerListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 已登录进行自动登录操作
	 */
	private void autoLogin() {
		// Without a network connection the login is skipped and an error dialog is shown; no retry
		// is scheduled.
		if (Function.isNetAvailable(this)) {
			new LoginAsynTask().execute(cardnum, psw);
		} else {
			showDialog(getString(R.string.client_err_net));
		}
	}

	/** 清除用户卡中数据 **/
	@Override
	protected void onDestroy() {
		// Removes the stored phone-card value and the in-memory user data whenever this activity
		// is destroyed.
		isStop = true;
		share.removeSharePreferences(phonecard);
		globalData.UserClear();
		super.onDestroy();
	}

	/**
	 * Builds ten ImageViews from five drawables listed twice, then adds half that many dots (10 /
	 * 2 = 5) to llPointGroup, all starting disabled.
	 */
	private void initData() {
		int[] imgResIds = { R.drawable.jiaixingshiminka,
				R.drawable.zaixianmaiyao, R.drawable.zhangshangtong,
				R.drawable.zhaoyaodian, R.drawable.chashuidian,
				R.drawable.jiaixingshiminka, R.drawable.zaixianmaiyao,
				R.drawable.zhangshangtong, R.drawable.zhaoyaodian,
				R.drawable.chashuidian };
		imgList = new ArrayList<ImageView>();
		for (int i = 0; i < imgResIds.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(imgResIds[i]);
			imgList.add(iv);
		}
		/** 小圆点数量为图片张数的一半 **/
		for (int i = 0; i < imgResIds.length / 2; i++) {
			/** 创建View对象，作为小圆点 **/
			View view = new View(this);
			/** 设置小圆点的背景图片 **/
			view.setBackgroundResource(R.drawable.point_background);
			// LinearLayout.LayoutParams takes pixels, so each dot is 7 by 7 pixels with a 7-pixel
			// left margin.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(7, 7);
			/** 设置小圆点之间间距 **/
			layoutParams.leftMargin = 7;
			view.setLayoutParams(layoutParams);
			/** 设置每个view对象初始状态为非选中状态的小圆点 **/
			view.setEnabled(false);
			/** 将view元素添加到容器中 **/
			llPointGroup.addView(view);
		}
	}

	private void registerListener() {
		btnServiceGuide.setOnClickListener(this);
		btnIntentDeal.setOnClickListener(this);
		btnServiceIntent.setOnClickListener(this);
		btnPhoneCard.setOnClickListener(this);
		btnServiceQuery.setOnClickListener(this);
		activity_main_jrfw.setOnClickListener(this);
		btnCredit.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		btnLhm.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		titleimage.setOnClickListener(this);
	}

	/**
	 * Looks up all views in the activity_main layout and sets up the title bar: the logo image,
	 * the back button hidden, and the print button reused as a message icon.
	 */
	private void initView() {
		viewPagerLooper = (ViewPager) this.findViewById(R.id.home_page_viewpager);
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		titleimage = (ImageView) findViewById(R.id.title_bar_txt_titleimage);
		newGone = (ImageView) findViewById(R.id.image_new_geng);
		image_jrfw = (ImageView) findViewById(R.id.image_jrfw);
		image_jxc = (ImageView) findViewById(R.id.image_jxc);
		ybgyimage = (ImageView) findViewById(R.id.image_ybgy);
		titleimage.setBackgroundResource(R.drawable.logo);
		btnBack.setVisibility(View.INVISIBLE);
		tvTitleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		btnServiceGuide = (Button) findViewById(R.id.activity_main_service_guaid);
		btnIntentDeal = (Button) findViewById(R.id.activity_main_intent_deal);
		btnServiceIntent = (Button) findViewById(R.id.activity_main_service_intent);
		btnPhoneCard = (Button) findViewById(R.id.activity_main_phone_card);
		btnServiceQuery = (Button) findViewById(R.id.activity_main_service_info_query);
		activity_main_jrfw = (Button) findViewById(R.id.activity_main_jrfw);
		btnCredit = (Button) findViewById(R.id.activity_main_personal_credit);
		btnHome = (Button) findViewById(R.id.activity_main_jx_home);
		btnLhm = (Button) findViewById(R.id.activity_main_lhm);
		btnSetting = (Button) findViewById(R.id.activity_main_setting);
		title_btn_print = (Button) findViewById(R.id.title_btn_print);
		title_btn_print.setVisibility(View.VISIBLE);
		// Clears the text so only the message background image shows.
		title_btn_print.setText("");
		title_btn_print.setBackgroundResource(R.drawable.xiaoxi);
		title_btn_print.setOnClickListener(this);

		message_mCount = (TextView) findViewById(R.id.message_mCount);

		tvTitleName.setText("市民之家");
	}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first key-down of a press. Returning true
		// consumes the key, so the exit dialog replaces the default behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
				&& event.getRepeatCount() == 0) {
			dialog_Exit(MainActivity.this);
			return true;
		}	
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Being static, it uses share, phonecard and globalData without an instance; it only needs a
	 * Context to build the dialog.
	 */
	public static void dialog_Exit(Context context) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);

	    builder.setMessage("确定要退出市民之家?");
	    builder.setTitle("提示");
	    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	// Order on confirm: stored card data is cleared, globalData exits, the dialog
	        	// closes, and then the process is killed, so nothing after killProcess runs.
	        	share.removeSharePreferences(phonecard);
	 			globalData.UserClear();
	            globalData.exit();
	            dialog.dismiss(); 
	            android.os.Process.killProcess(android.os.Process
						.myPid());
	        }
	    });
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    });

	   builder.create().show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume in onResume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Runs on every return to this screen, so the message count shows again after the user
		// logs in through LoginActivity.
		if (globalData.isLogin()) {
			message_mCount.setVisibility(View.VISIBLE);
			new MessageCountAsynTask().execute();
		} else {
			System.out.println("--------------------222223333");
			message_mCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Branches by the clicked view's id. Guide, map, the service-query tile and More open
		// directly; the other tiles and the message button need a login and otherwise show the
		// confirm dialog.
		switch (view.getId()) {
		case R.id.activity_main_service_guaid:
			// 服务指南
			Intent guideIntent = new Intent(this, ServiceGuideActivity.class);
			startActivity(guideIntent);
			break;
		case R.id.activity_main_intent_deal:
			// 业务办理
			if (globalData.isLogin()) {
				Intent translateIntent = new Intent(this,
						PersonTranslationDetailInfoActivity.class);
				startActivity(translateIntent);
			} else {
				dialog = new MyConfirmDialog(this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						// Each login prompt passes flag "3" to LoginActivity.
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.activity_main_service_intent:
			// 服务地图
			Intent serviceIntent = new Intent(this,
					ServiceNetMapActivity1.class);
			startActivity(serviceIntent);
			break;
		case R.id.activity_main_phone_card:
			// 电话卡
			if (globalData.isLogin()) {
				Intent phoneCardIntent = new Intent(this,
						PhoneCardSetviceActivity.class);
				startActivity(phoneCardIntent);
			}

			else {
				dialog = new MyConfirmDialog(this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.activity_main_service_info_query:
			// No login check for this tile. The jxc argument passed below is the String field "4";
			// the Intent local named jxc is declared after that call, so it is not yet in scope
			// there.
			image_jxc.setVisibility(View.GONE);
			SharedPreferencesUtils.saveString(MainActivity.this, "jxc",
					jxc);
			Intent jxc = new Intent(this,
					JaXinCaiActivity.class);
			startActivity(jxc);
			
			break;
		case R.id.activity_main_jrfw:
			// Only a logged-in click hides this badge and saves its key; a logged-out click keeps
			// the badge.
			if (globalData.isLogin()) {
				image_jrfw.setVisibility(View.GONE);
				SharedPreferencesUtils.saveString(MainActivity.this, "jrfu",
						jrfu);
				// 金融服务
				Intent jrfwIntent1 = new Intent(this,
						FinancialServiceActivity.class);
				startActivity(jrfwIntent1);
			} else {
				dialog = new MyConfirmDialog(MainActivity.this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.activity_main_personal_credit:
			if (globalData.isLogin()) {
				// 个人信用
				Intent creditIntent = new Intent(this,
						CreditPanelActivity.class);
				startActivity(creditIntent);
			}

			else {
				dialog = new MyConfirmDialog(this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.activity_main_jx_home:
			if (globalData.isLogin()) {
				// Same badge rule as above, using key "newVis" with the value newXan.
				newGone.setVisibility(View.GONE);
				SharedPreferencesUtils.saveString(MainActivity.this, "newVis",
						newXan);
				Intent lifeIntent1 = new Intent(this, JiaXingLifeActivity.class);
				startActivity(lifeIntent1);
			} else {
				dialog = new MyConfirmDialog(this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;

		case R.id.activity_main_lhm:
			if (globalData.isLogin()) {
				// 第三方功能模块
				SharedPreferencesUtils.saveString(MainActivity.this, "ybgy", ybgy);
				ybgyimage.setVisibility(View.GONE);
				// Builds an explicit intent to another installed app's launch activity and passes
				// the stored password as "psw" and the stored card number as "tel".
				_Intent = new Intent();
				_ComponentName = new ComponentName("com.ctdcn.lehuimin.userclient",
						"com.ctdcn.lehuimin.userclient.activity.LaunchingAppActivity");
				Bundle bundle = new Bundle();
				bundle.putString("psw", share.getStringValueByKey(password)
						.toString());
				bundle.putString("tel", share.getStringValueByKey(cardno)
						.toString());

				_Intent.putExtras(bundle);
				_Intent.setComponent(_ComponentName);
				// If no installed activity matches the component, the download screen opens
				// instead.
				if (isIntentAvailable(this, _Intent)) {

					startActivity(_Intent);
				} else {
					Intent lehuiminIntent = new Intent(this,
							LeHuiMinDownLoadActivity.class);
					startActivity(lehuiminIntent);

				}
			}

			else {
				dialog = new MyConfirmDialog(this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.activity_main_setting:
			// 更多
			Intent moreIntent = new Intent(this, MoreActivity.class);
			startActivity(moreIntent);
			break;
		case R.id.title_btn_print:// 信息条数点击
			if (globalData.isLogin()) {
				Intent infoIntent = new Intent(this, CenterInfoActivity.class);
				startActivity(infoIntent);
			} else {
				dialog = new MyConfirmDialog(this, R.style.MyDialog);
				dialog.show();
				Button btnOk = dialog.getOk();
				Button btnCancle = dialog.getCancle();
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Maps a pager position to an image index, then to one of five dots. Example with 10 images:
	 * position 17 gives index 7, dot 7 % 5 = 2; the dot from previousPosition % 5 is disabled
	 * first.
	 */
	@Override
	public void onPageSelected(int position) {
		/** position % imgList.size()为当前要显示的imageView的位置 **/
		int newPosition = position % imgList.size();
		/** 将上一个点设置为未选中状态 **/
		llPointGroup.getChildAt(previousPosition % 5).setEnabled(
				false);
		/** 修改当前点状态为选择中 **/
		llPointGroup.getChildAt(newPosition % 5).setEnabled(true);
		/** 记录位置 **/
		previousPosition = newPosition;
	}

	/**
	 * Reports Integer.MAX_VALUE pages and maps each position back into imgList with modulo.
	 * Example with 10 images: position 23 shows image 3.
	 */
	class HomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			/**
			 * 这里将ViewPager的数量设置为Integer的最大值，理论上讲这样就能实现无限制轮播
			 * 取余数后，无论滑到多少张都会对应到已有的图片。
			 */
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself, so a page belongs to an object only
			// when they are the same instance.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			/** 销毁条目时移除条目 **/
			int newPosition = position % imgList.size();
			// Removes the view for the reduced index, the same one instantiateItem added for that
			// position.
			viewPager.removeView(imgList.get(newPosition));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			/** 要设置的条目，也就是图片 **/
			int newPosition = position % imgList.size();
			/** 先添加条目 **/
			viewPager.addView(imgList.get(newPosition), 0);
			/** 最后再返回条目 **/
			return imgList.get(newPosition);
		}
	}

	/**
	 * 异步账号登录
	 **/
	class LoginAsynTask extends AsyncTask<String, String, ResultData> {

		/**
		 * Shows a progress dialog until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_logon_data));
		}

		@Override
		protected ResultData doInBackground(String... arg0) {
			return client.Login(cardnum, psw, MainActivity.this);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			onCancelled();
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			// A null result is shown as an unknown-card message. Code 0 means success; any other
			// code shows the server's status text.
			if (result == null) {
				showDialog("不存在此用户卡，请检查后重新登录!");
			} else {
				if (result.status.code == 0) {
					// Only the first UserData in the list is stored in globalData.
					List<UserData> userList = (List<UserData>) result.list;
					UserData userData = userList.get(0);
					globalData.setUserDatainfo(userData);
					// Login state is checked again after storing the user; the count request
					// starts only if globalData now reports logged in.
					if (globalData.isLogin()) {
						message_mCount.setVisibility(View.VISIBLE);
						new MessageCountAsynTask().execute();
					} else {
						message_mCount.setVisibility(View.GONE);
					}
				} else {
					showDialog(result.status.text);
				}
			}
		}
	}

	/**
	 * Fetches the unread message count for the stored user's certno; no progress dialog is opened
	 * here, but onPostExecute still calls dismissProcessDialog.
	 */
	class MessageCountAsynTask extends AsyncTask<Void, Void, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {
			return client.CenterInfoCountJson(globalData.getUserDatainfo().certno,
					MainActivity.this);
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			if (result == null) {
				showDialog("请求失败！！");
			} else {
				if (result.status.code == 0) {
					// The count comes back as the msg string and is shown as is.
					String count = result.msg;
					message_mCount.setText(count);
				} else {
					showDialog(result.status.text);
				}
			}
		}
	}

	/**
	 * The APK name is built once, here, from m_newVerCode's value at this moment; later changes to
	 * that field do not rename the file.
	 */
	private void initVariable() {
		m_mainHandler = new Handler();
		m_progressDlg = new ProgressDialog(this);
		// Horizontal style with indeterminate off, so setMax and setProgress in downFile show a
		// real bar.
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_progressDlg.setIndeterminate(false);
		m_appNameStr = "/allatia" + m_newVerCode + ".apk";
	}

	/**
	 * 当新的版本被发现，这个函数被调用，通知用户给予相应的提示。
	 */
	private void doNewVersionUpdate() {
		Common.getVerCode(getApplicationContext());
		Common.getVerName(getApplicationContext());
		// m_newVerName is set by checkNewestVersionAsyncTask just before this method is called.
		String str = m_newVerName + " 是否更新？";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(str)
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								String name = "市民之家";
								String url = updateurl;
								// Passes the updateurl stored by the version check;
								// DownloadeManager takes over the download from here.
								DownloadeManager dm = new DownloadeManager(
										MainActivity.this, name, url);
								dm.showDownloadDialog();
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	/**
	 * 当已经是最新版本了，这个函数被调用，通知用户给予相应的提示。
	 */
	private void notNewVersionDlgShow() {
		Common.getVerCode(this);
		Common.getVerName(this);
		// Shows a fixed "already latest" message with a single dismiss button.
		String str = "已是最新版,无需更新!";
		Dialog dialog = new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage(str)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	/**
	 * 下载新的安装包
	 */
	private void downFile(final String url) {
		// Shows the progress dialog on the calling thread, then does the HTTP GET and file write
		// on a new background thread.
		m_progressDlg.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// getContentLength returns -1 when the length is unknown; progress is only
					// updated below when the length is positive.
					long length = entity.getContentLength();
					m_progressDlg.setMax((int) length);
					InputStream is = entity.getContent();
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = rd.readLine()) != null) {
						sb.append(line);
					}
					Log.i("msg", sb.toString());
					Log.i("msg", "aaaaaaaaaaaaaaaa" + is);
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(
								Environment.getExternalStorageDirectory(),
								m_appNameStr);
						fileOutputStream = new FileOutputStream(file);
						// Copies in 1024-byte chunks and adds each read to count. Example with a
						// 3000-byte body: reads of 1024, 1024 and 952 bring progress to 1024,
						// 2048, then 3000.
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								m_progressDlg.setProgress(count);
							}
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Reached only when no exception was thrown; a failed download just prints the
					// stack trace and leaves the dialog shown.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	private void down() {
		// Posts to the main-thread handler so that closing the dialog and starting the installer
		// run on the UI thread, not the download thread.
		m_mainHandler.post(new Runnable() {
			public void run() {
				m_progressDlg.cancel();
				update();
			}
		});
	}

	Handler m_mainHandler;
	ProgressDialog m_progressDlg;
	String m_appNameStr;
	String m_newVerCode;
	String m_newVerName;
	String updateurl;

	/**
	 * 安装新的安装包
	 */
	void update() {
		// Opens the file that downFile wrote, at the same external-storage path, with the APK MIME
		// type so the system offers to install it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), m_appNameStr));
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(data, type);
		startActivity(intent);
	}

	private String action;
	Intent _Intent;
	ComponentName _ComponentName;

	/*
	 * 判断是否安装了某个App
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// True when at least one activity can handle the intent; an empty result list means the
		// target app is not installed.
		final PackageManager manager = context.getPackageManager();
		// 保存搜索结果
		final List<ResolveInfo> list = manager.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		return list.size() > 0;
	}

	/**
	 * Values saved under the badge keys; onCreate only checks whether a key is present, not its
	 * value.
	 */
	private String newXan = "1";
	private String ybgy = "2";
	private String jrfu = "3";
	private String jxc="4";

	class checkNewestVersionAsyncTask extends
			AsyncTask<Integer, Integer, ResultData> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			// A null result or a nonzero status code is ignored without any message to the user.
			if (result != null) {
				if (result.status.code == 0) {
					List<Map> listData = (List<Map>) result.list;
					Map map = listData.get(0);
					// An empty updateurl means the app is current; otherwise the name and URL are
					// stored before doNewVersionUpdate reads them.
					if (map.get("updateurl").toString().equals("")) {
						// 当前已经是最新版本
						Toast.makeText(MainActivity.this, "已是最新版本",
								Toast.LENGTH_SHORT).show();
					} else {
						m_newVerName = map.get("text").toString();
						// 下载更新路径
						updateurl = map.get("updateurl").toString();
						// 进行更新下载
						doNewVersionUpdate();
					}
				}
			}
		}

		@Override
		protected ResultData doInBackground(Integer... params) {
			return client.gengXinJson(MainActivity.this);
		}
	}

	private void setLunBoAd() {

		new LunBoAdAsynTask().execute();

	}

	class LunBoAdAsynTask extends AsyncTask<Integer, Integer, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Integer... arg0) {
			// Requests carousel data with the arguments 1 and 5.
			return client.getLunBoInfo(1, 5, MainActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			if (result != null) {
				if (result.status.code == 0) {
					List<AdInfo> lbList = (List<AdInfo>) result.list;

					// Adds one indicator ImageView per ad, each sized to the transparent circle
					// bitmap decoded just above.
					ll = (LinearLayout) MainActivity.this.findViewById(R.id.ll);
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.circle_transparent);

					for (int i = 0; i < lbList.size(); i++) {
						ImageView bt = new ImageView(MainActivity.this);
						bt.setLayoutParams(new ViewGroup.LayoutParams(bitmap
								.getWidth(), bitmap.getHeight()));
						bt.setBackgroundResource(R.drawable.circle_transparent);
						ll.addView(bt);
					}
					if (lbList != null && lbList.size() > 0) {
						// The carousel is built only for a non-empty list; the indicator listener
						// is installed only after LunBoAdImg has set up the pager.
						lunboMethod = new LunBoAdImg(lbList, viewPagerLooper,
								MainActivity.this);
						lunboMethod.clearAndGetAdLunBoData();
						lunboMethod.setAdLunBo();
						viewPagerLooper
								.setOnPageChangeListener(new MyPageChangeListener());
					}
				} else {
					showDialog(result.status.text);
				}
			}
		}

	}

	/**
	 * Indicator currently shown as selected; null until the first page is selected.
	 */
	ImageView mPreSelectedBt;

	private ImageView titleimage;
	private LunBoAdImg lunboMethod;
	LinearLayout ll;

	/**
	 * Moves the white indicator along with the carousel: the previously selected indicator goes
	 * back to transparent and the one at the new position turns white.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		public void onPageSelected(int position) {

			if (mPreSelectedBt != null) {
				mPreSelectedBt.setBackgroundResource(R.drawable.circle_transparent);
			}
			// Uses the pager position directly as the child index in ll. Example: selecting
			// position 2 after 0 resets child 0 and turns child 2 white.
			ImageView currentBt = (ImageView) ll.getChildAt(position);
			currentBt.setBackgroundResource(R.drawable.circle_white);
			mPreSelectedBt = currentBt;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

}
