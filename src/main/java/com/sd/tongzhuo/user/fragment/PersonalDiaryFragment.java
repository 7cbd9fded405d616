/*
 * Shows one user's diaries in a paged list and lets an image from a diary be saved to the system
 * gallery. newInstance puts the user id in the arguments, initViews and initList build the list
 * and its adapter, and loadDiaries fetches pages of 10, merging them into the shared diaries list
 * and advancing pageNumber. EventBus messages with fromScreen 1 or 6 reload the first page. Saving
 * an image goes dialog confirm, then picUrl, then checkPermissionAndSave, then a worker thread
 * running downloadAndSaveImage. That thread reports back through the handler, which closes the
 * progress dialog.
 */
package com.sd.tongzhuo.user.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryListData;
import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.widgets.SavePicDialog;
import com.umeng.umcrash.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;

public class PersonalDiaryFragment extends BaseFragment {
	
	/**
	 * It holds the fragment through a WeakReference, so a queued message does not keep the
	 * fragment reachable by itself.
	 */
	public static class FragmentHandler extends Handler {
		
		public WeakReference<PersonalDiaryFragment> fragmentRef;
		
		public FragmentHandler(PersonalDiaryFragment fragment) {
			fragmentRef = new WeakReference<PersonalDiaryFragment>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg) {
			PersonalDiaryFragment fragment = fragmentRef.get();
			
			// Only SAVE_PIC_FINISH is acted on, and any other message is ignored.
			if (msg.what == SAVE_PIC_FINISH) {
				fragment.progressDialog.dismiss();
				Toast.makeText(MainApplication.getContext(), "已保存到系统相册", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * The permission request also uses the literal 33. That request code and this message code
	 * travel on separate channels and never meet.
	 */
	private static final int SAVE_PIC_FINISH = 33;
	
	public List<DiaryBean> diaries;
	/**
	 * This is the next page to request. It starts at 1 and is overwritten from each response and
	 * then incremented.
	 */
	public int pageNumber = 1;
	public long userId;
	public com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView;
	public DiaryAdapter adapter;
	/**
	 * This is the server's total row count. It is compared against pageNumber * 10 to decide
	 * whether more pages exist.
	 */
	public int totalCount;
	public View emptyView;
	/**
	 * The worker thread reads this at run time, so it must be set before the thread starts.
	 */
	public String picUrl;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that constructs the
	 * fragment.
	 */
	public Handler handler = new FragmentHandler(this);
	public ProgressDialog progressDialog;
	
	/**
	 * The Long is unboxed by putLong, so passing null throws a NullPointerException.
	 */
	public static PersonalDiaryFragment newInstance(Long userId) {
		Bundle args = new Bundle();
		args.putLong("userId", userId);
		PersonalDiaryFragment fragment = new PersonalDiaryFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return 2131558684;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard avoids registering twice, because EventBus throws on a duplicate register.
		// unregisterEvents undoes this registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * A new Thread runs this for each save, keeping network and disk work off the calling thread.
	 */
	public Runnable savePicRunnable = new Runnable() {
		public void run() {
			downloadAndSaveImage(PersonalDiaryFragment.this.picUrl);
		}
	};
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		int fromScreen = event.getFromScreen();
		// Only sources 1 and 6 trigger a reload, and a reload always requests page 1 as a refresh.
		if (fromScreen == 1
				|| fromScreen == 6) {
			loadData();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 33 comes from checkPermissionAndSave. When permission is granted it repeats that
		// method's granted branch, and when it is denied nothing happens.
		switch (requestCode) {
			case 33:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
					new Thread(savePicRunnable).start();
				}
		}
	}
	
	/**
	 * Runs off the main thread; the progress dialog is closed via the handler, also on an
	 * exception.
	 */
	public final void downloadAndSaveImage(String pic) {
		// A null or empty URL skips everything, including the finish message.
		if (!TextUtils.isEmpty(pic)) {
			try {
				//创建一个URL对象
				URL url = new URL(pic);
				//通过URL对象，获取网络输入流
				InputStream inputStream = url.openStream();
				//将输入流转换为bitmap图片
				Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				// A random UUID title keeps repeated saves from sharing a name.
				String fileName = UUID.randomUUID().toString() + ".jpg";
				//将图片插入到相册中，并返回保存后的地址
				String url1 = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imageBitmap, fileName, null);
				// insertImage returns null when the insert fails. Throwing routes that case into
				// the IOException handler, which closes the dialog.
				if (url1 == null) {
					throw new IOException("insertImage returned null");
				}
				//然后发送一个广播通知相册
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// The scanner broadcast needs a file path, so the content URI returned by
				// insertImage is resolved back to its DATA column.
				String imgPath = getImagePath(Uri.parse(url1), getActivity());
				Uri uri = Uri.fromFile(new File(imgPath));
				intent.setData(uri);
				getActivity().sendBroadcast(intent);
				// The Toast and the dismissal run on the handler's thread, not on this worker.
				Message message = handler.obtainMessage();
				message.what = SAVE_PIC_FINISH;
				handler.sendMessage(message);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				dismissProgressOnMain();
			} catch (IOException e) {
				e.printStackTrace();
				dismissProgressOnMain();
			}
		}
	}
	
	/**
	 * Posting to the handler makes dismiss() run on the handler's Looper thread rather than on the
	 * worker.
	 */
	private void dismissProgressOnMain() {
		handler.post(new Runnable() {
			public void run() {
				progressDialog.dismiss();
			}
		});
	}
	
	/**
	 * Reads the DATA column of the first row returned for the URI. For example, a MediaStore image
	 * URI yields that image's file path.
	 */
	public final String getImagePath(Uri uri, Context context) {
		String[] imgs = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, imgs, null, null, null);
		int i = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String imgPath = cursor.getString(i);
		cursor.close();
		return imgPath;
	}
	
	public final void checkPermissionAndSave() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			// The dialog is shown before the thread starts, so it exists when the worker's finish
			// message or error post arrives.
			progressDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
			new Thread(savePicRunnable).start();
		} else {
			// The result arrives in onRequestPermissionsResult with code 33.
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
		}
	}
	
	@Override
	public void initView(View view) {
		initViews(view);
		initList();
	}
	
	public final void initViews(View view) {
		// The fragment must be built through newInstance, because otherwise getArguments() has no
		// user id to read.
		userId = getArguments().getLong("userId");
		recyclerView = (com.yanzhenjie.recyclerview.SwipeRecyclerView) view.findViewById(2131362064);
		// This same list instance is handed to DiaryAdapter in initList. loadDiaries only mutates
		// it in place and never replaces it.
		diaries = new ArrayList<>();
		
		emptyView = view.findViewById(R.id.layout_empty_view);
		ImageView image = (ImageView) emptyView.findViewById(R.id.image);
		image.setImageResource(2131689703);
		TextView textTv = (TextView) emptyView.findViewById(R.id.text);
		textTv.setText("还没有发过日记哦");
	}
	
	public final void initList() {
		int spacing = DensityUtil.dp2px(getContext(), 10);
		SpaceItemDecoration decoration = new SpaceItemDecoration(spacing, 1, false);
		int color = Color.parseColor("#F9F9F9");
		decoration.setColor(color);
		recyclerView.addItemDecoration(decoration);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				// position indexes diaries directly, and taps are ignored while the list is empty.
				if (diaries != null && diaries.size() > 0) {
					Intent intent = new Intent(getActivity(), DiaryDetailActivity.class);
					intent.putExtra("diaryId", diaries.get(position).getId());
					startActivity(intent);
				}
			}
		});
		
		adapter = new DiaryAdapter(getActivity(), diaries);
		adapter.setOnImageSaveListener(new DiaryAdapter.OnImageSaveListener() {
			@Override
			public void onSaveImage(final String imageUrl, FragmentActivity activity) {
				//弹出框选择是否保存图片，如果选是，则保存图片，否则关闭
				SavePicDialog dialog = new SavePicDialog();
				dialog.setListener(new SavePicDialog.SavePicDialogCallback() {
					@Override
					public void onConfirm() {
						// picUrl is set before the permission check so the worker, whichever path
						// starts it, reads this image.
						picUrl = imageUrl;
						checkPermissionAndSave();
					}
				});
				dialog.show(activity.getSupportFragmentManager(), "SavePicDialog");
			}
		});
		adapter.setOnRefreshListener(new DiaryAdapter.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// An adapter-triggered refresh reloads page 1 and replaces the list.
				loadDiaries(1, true);
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.setAutoLoadMore(true);
		recyclerView.useDefaultLoadMore();
		// The arguments are dataEmpty and hasMore, so load-more starts enabled until the first
		// response says otherwise.
		recyclerView.loadMoreFinish(false, true);
		recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// After a successful load, pageNumber is one past the page just loaded, so this
				// fetches the next page.
				loadDiaries(pageNumber, false);
			}
		});
	}
	
	@Override
	public void loadData() {
		loadDiaries(1, true);
	}
	
	public final void loadDiaries(Integer pageNum, final boolean isRefresh) {
		// Page size 10 is fixed here and in the comparisons below, so a change must be made in all
		// places. Retrofit delivers these callbacks on the Android main thread, which allows the
		// view updates below.
		ApiClient.getInstance().create(UserApi.class).getUserDiaryList(userId, pageNum, 10).enqueue(new Callback<DiaryListResponse>() {
			@Override
			public void onResponse(Call<DiaryListResponse> call, Response<DiaryListResponse> response) {
				DiaryListResponse diaryListResponse = response.body();
				if (diaryListResponse != null && diaryListResponse.getCode() == 0) {
					DiaryListData data = diaryListResponse.getData();
					if (data != null) {
						totalCount = data.getTotal();
						// If the total fits in one page, load-more is switched off. Otherwise a
						// refresh switches it back on. For example, with total 25, page 1 leaves
						// hasMore true; after page 2, 2*10=20<25 keeps it on; after page 3, 30<25
						// is false and it stops.
						if (10 >= totalCount) {
							recyclerView.loadMoreFinish(false, false);
						} else if (isRefresh) {
							recyclerView.loadMoreFinish(false, true);
						}
						// The server's page number is trusted here and then incremented after the
						// rows are merged.
						pageNumber = data.getPageNumber();
						
						List<DiaryBean> respDiaries = data.getRows();
						if (respDiaries != null) {
							if (isRefresh) {
								diaries.clear();
								diaries.addAll(respDiaries);
								// Only a refresh toggles between the list and the empty view, so
								// an empty follow-up page keeps the current rows visible.
								if (diaries.size() > 0) {
									recyclerView.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
								} else {
									recyclerView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
								}
							} else {
								diaries.addAll(respDiaries);
								if (respDiaries.size() > 0) {
									recyclerView.loadMoreFinish(false, pageNumber * 10 < totalCount);
								} else {
									// An empty page is reported as dataEmpty=true to the load-more
									// footer.
									recyclerView.loadMoreFinish(true, pageNumber * 10 < totalCount);
								}
							}
							
							adapter.notifyDataSetChanged();
							// The increment happens only when rows arrived, so a failed or
							// row-less response leaves pageNumber unchanged and a retry asks for
							// the same page.
							pageNumber++;
						} else {
							showLoadError(isRefresh);
						}
					} else {
						showLoadError(isRefresh);
					}
				} else {
					showLoadError(isRefresh);
				}
			}
			
			@Override
			public void onFailure(Call<DiaryListResponse> call, Throwable t) {
				showLoadError(isRefresh);
			}
		});
	}
	
	public final void showLoadError(boolean isRefresh) {
		// Refresh failures are silent. Only load-more failures show the footer error, with code
		// -1.
		if (!isRefresh) {
			recyclerView.loadMoreError(-1, "请求失败");
		}
	}
	
	@Override
	public void unregisterEvents() {
		// This pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
