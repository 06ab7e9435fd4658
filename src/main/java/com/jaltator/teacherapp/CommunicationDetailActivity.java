/*
 * Shows one communication thread and its replies, and lets the teacher reply, archive replies or
 * pick an attachment. onCreate reads the "communication" extra as JSON and, when present, calls
 * getCommunicationDetail, which fetches the replies and binds them through
 * setCommunicationReplayAdapter. The adapter's callbacks either open the compose screen with
 * request code 11, whose refresh result triggers a new fetch, or confirm and archive a single
 * reply. The attachment menu asks for storage permissions, opens a system picker, and passes the
 * picked Uri, after a confirmation dialog, to uploadImageToStorage. Every server call follows one
 * pattern: a loading dialog, the teacher, school and branch ids from MyApp, a retried enqueue,
 * then success, forced logout or an error dialog.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.CommunicationReplyAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.Circulers.Circuler;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial.CommunicationDetail;
import com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial.CommunicationDetailMain;
import com.jaltator.teacherapp.pojo.TeacherCommunication.Communication;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunicationDetailActivity extends ActivityBase implements View.OnClickListener {
	private static final String TAG = "CommunicationDetailActi";
	RecyclerView list_reply;
	LinearLayoutManager linearLayoutManager;
	CommunicationReplyAdapter communicationReplyAdapter = null;
	/**
	 * Stays null when the intent has no "communication" extra; getCommunicationDetail and
	 * setArchive both dereference it, so they must only run when it is set.
	 */
	Communication communication = null;
	/**
	 * Replaced by a new list on every fetch response, and left empty when the fetch does not
	 * succeed.
	 */
	List<CommunicationDetail> communication_reply = null;
	/**
	 * Copied from the "type" extra and handed to every adapter built here; stays "" when the extra
	 * is absent.
	 */
	String type = "";
	/**
	 * Set to true when a compose screen returns with is_refresh.
	 */
	boolean is_refresh = false;

	EditText editMessage;
	ImageView imgSend, imgAttachment;
	LinearLayout imgSelectPhoto, imgSelectVideo, imgSelectDoc;
	LinearLayout layoutMenu;

	/**
	 * These codes serve both as the picker's request code and as selectFromSDCard's MIME selector;
	 * they differ from 11, which is used for the compose screen.
	 */
	private final int REQUEST_CODE_PHOTO = 10101;
	private final int REQUEST_CODE_VIDEO = 10102;
	private final int REQUEST_CODE_DOCUMENT = 10103;

	/**
	 * Holds the last picked Uri; the confirm-dialog lambdas read this field when they run, not
	 * when they are created.
	 */
	Uri uri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTransparentStatusBar(getWindow());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication_detail);

		list_reply = findViewById(R.id.list_reply);
		linearLayoutManager = new LinearLayoutManager(CommunicationDetailActivity.this);
		list_reply.setLayoutManager(linearLayoutManager);


		View include_header = findViewById(R.id.headerView);
		TextView titleHeader = include_header.findViewById(R.id.titleHeader);
		ImageView drawerButton = include_header.findViewById(R.id.drawerButton);
		drawerButton.setImageResource(R.drawable.ic_back);
		drawerButton.setOnClickListener(view -> onBackPressed());


		// The extra is a Gson-serialized Communication; its subject becomes the header title.
		// Without it the title is generic and no fetch happens.
		if (getIntent().hasExtra("communication")) {
			communication = new Gson().fromJson(getIntent().getStringExtra("communication"), Communication.class);
			titleHeader.setText(communication.getSubject());
		} else {
			titleHeader.setText("Read Message");
		}

		if (getIntent().hasExtra("type"))
			type = getIntent().getStringExtra("type");


		editMessage = findViewById(R.id.editMessage);
		imgSend = findViewById(R.id.imgSend);
		imgAttachment = findViewById(R.id.imgAttachment);
		imgSelectPhoto = findViewById(R.id.imgSelectPhoto);
		imgSelectVideo = findViewById(R.id.imgSelectVideo);
		imgSelectDoc = findViewById(R.id.imgSelectDoc);
		layoutMenu = findViewById(R.id.layoutMenu);

		imgSend.setOnClickListener(this);
		imgAttachment.setOnClickListener(this);
		imgSelectPhoto.setOnClickListener(this);
		imgSelectVideo.setOnClickListener(this);
		imgSelectDoc.setOnClickListener(this);
		layoutMenu.setOnClickListener(this);


		// Without a communication no adapter is ever set, so the list stays empty.
		if (communication != null)
			getCommunicationDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Does nothing offline. The body identifies the thread by the reply_id, userid, id and
	 * group_status of the current communication, plus the teacher's ids.
	 */
	private void getCommunicationDetail() {
		if (IsNetwork()) {
			SweetAlertDialog dialog = Constants.loadingDialog(CommunicationDetailActivity.this);
			dialog.show();
			ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
			final JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
			jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
			jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
			jsonObject.addProperty("reply_id", communication.getReply_id());
			jsonObject.addProperty("userid", communication.getUserid());
			jsonObject.addProperty("id", communication.getId());
			jsonObject.addProperty("group_status", communication.getGroup_status());
			Call<CommunicationDetailMain> call = apiInterface.getCommunicationDetail(jsonObject);
			ApiHelper.enqueueWithRetry(call, new Callback<CommunicationDetailMain>() {
				@Override
				public void onResponse(Call<CommunicationDetailMain> call, Response<CommunicationDetailMain> response) {
					dialog.dismiss();
					// response.body() is null for an empty or unparsable body, so it is checked
					// before use.
					if (response.body() != null && response.body().getStatus()) {
						// A fresh list is built so that each adapter created below gets its own
						// list.
						communication_reply = new ArrayList<>();
						communication_reply.addAll(response.body().getResults().getDetails());
					} else {
						// An HTTP code of 101, or a statuskey of "101" in any letter case, is
						// treated as a forced logout instead of an error.
						if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
							// Force logout
							Constants.doForceLogout(CommunicationDetailActivity.this);
						} else {
							new SweetAlertDialog(CommunicationDetailActivity.this, SweetAlertDialog.NORMAL_TYPE).setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body() != null ? "" + response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							}).show();
						}
						// On any non-success path the list becomes empty, so the adapter below
						// still replaces the previously shown replies.
						communication_reply = new ArrayList<>();
					}
					// The adapter is rebuilt on every successful response, including after a
					// refresh triggered by the compose screen.
					setCommunicationReplayAdapter(communication_reply);
				}

				@Override
				public void onFailure(Call<CommunicationDetailMain> call, Throwable t) {
					dialog.dismiss();

					Log.e("TAG", t.toString());
					// The error dialog is only shown while the activity is not finishing.
					if (!CommunicationDetailActivity.this.isFinishing()) {
						new SweetAlertDialog(CommunicationDetailActivity.this).setTitleText(CommunicationDetailActivity.this.getString(R.string.app_name)).setContentText(CommunicationDetailActivity.this.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
					}
				}


			});
		}
	}

	/**
	 * Archives the whole communication by its id; on success it leaves through onBackPressed,
	 * which reports is_refresh to the caller.
	 */
	private void setArchive() {
		if (IsNetwork()) {
			SweetAlertDialog dialog = Constants.loadingDialog(CommunicationDetailActivity.this);
			dialog.show();
			ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
			final JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
			jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
			jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
			jsonObject.addProperty("id", communication.getId());

			Call<CommonResponce> call = apiInterface.getCommunicationArchive(jsonObject);
			ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
				@Override
				public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
					dialog.dismiss();
					if (response.body() != null && response.body().getStatus()) {
						onBackPressed();

					} else {
						if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
							// Force logout
							Constants.doForceLogout(CommunicationDetailActivity.this);
						} else {
							new SweetAlertDialog(CommunicationDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismissWithAnimation();
								}
							}).show();
						}
					}
				}

				@Override
				public void onFailure(Call<CommonResponce> call, Throwable t) {
					dialog.dismiss();

					Log.e("TAG", t.toString());
					if (!CommunicationDetailActivity.this.isFinishing()) {
						new SweetAlertDialog(CommunicationDetailActivity.this).setTitleText(CommunicationDetailActivity.this.getString(R.string.app_name)).setContentText(CommunicationDetailActivity.this.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
					}
				}
			});
		}
	}

	/**
	 * Builds a new adapter around the given list on each call. Item clicks do nothing; reply and
	 * archive clicks are handled below.
	 */
	public void setCommunicationReplayAdapter(final List<CommunicationDetail> communicationDetails) {

		communicationReplyAdapter = new CommunicationReplyAdapter(CommunicationDetailActivity.this, communicationDetails, type, new CommunicationReplyAdapter.OnItemClickListner() {
			@Override
			public void onItemClick(int position, Circuler file) {

			}

			@Override
			public void onReplyClick(int position, CommunicationDetail commReplayDetail) {
				// The compose screen is opened in reply mode, and its result comes back to
				// onActivityResult under request code 11.
				Intent intent = new Intent(CommunicationDetailActivity.this, CommunicationComposeActivity.class);
				intent.putExtra("is_replay", true);
				if (commReplayDetail != null) {
					intent.putExtra("detail", new Gson().toJson(commReplayDetail));
					// If the reply's role_id equals the logged-in teacher's id, the staff type is
					// passed as "type"; otherwise the sender is. For example, with role_id "T7"
					// and teacher id "t7", the case-insensitive comparison matches and the staff
					// type is sent.
					if (commReplayDetail.getRole_id().equalsIgnoreCase(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId()))
						intent.putExtra("type", commReplayDetail.getStaff_type());
					else
						intent.putExtra("type", commReplayDetail.getSender());
				}
				startActivityForResult(intent, 11);

			}

			@Override
			public void onArchiveClick(int position, CommunicationDetail commReplayDetail) {

				// Archiving a single reply needs explicit confirmation; only "Yes" calls
				// setArchiveCommunication.
				new SweetAlertDialog(CommunicationDetailActivity.this)
						.setTitleText("" + getResources().getString(R.string.app_name))
						.setContentText("Are you sure want to delete?")
						.setConfirmText("Yes")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismissWithAnimation();
								setArchiveCommunication(position,commReplayDetail);
							}
						})
						.setCancelText("No")
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismissWithAnimation();
							}
						})
						.show();
			}
		});
		list_reply.setAdapter(communicationReplyAdapter);
	}

	/**
	 * Archives one reply by its own id, not the thread's id. The position captured at click time
	 * is used to remove the row on success.
	 */
	private void setArchiveCommunication(int position,CommunicationDetail  communicationDetails) {
		if (IsNetwork()) {
			SweetAlertDialog dialog = Constants.loadingDialog(CommunicationDetailActivity.this);
			dialog.show();
			ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
			final JsonObject jsonObject = new JsonObject();

			jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
			jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
			jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
			jsonObject.addProperty("id", communicationDetails.getId());

			Call<CommonResponce> call = apiInterface.getCommunicationArchive(jsonObject);
			ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
				@Override
				public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
					dialog.dismiss();
					if (response.body() != null && response.body().getStatus()) {
						// Removes the row locally, without refetching the thread.
						communicationReplyAdapter.itemRemove(position);
					} else {
						if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
							// Force logout
							Constants.doForceLogout(CommunicationDetailActivity.this);
						} else {
							new SweetAlertDialog(CommunicationDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismissWithAnimation();
								}
							}).show();
						}
					}
				}

				@Override
				public void onFailure(Call<CommonResponce> call, Throwable t) {
					dialog.dismiss();

					Log.e("TAG", t.toString());
					if (!CommunicationDetailActivity.this.isFinishing()) {
						new SweetAlertDialog(CommunicationDetailActivity.this).setTitleText(CommunicationDetailActivity.this.getString(R.string.app_name)).setContentText(CommunicationDetailActivity.this.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
					}
				}
			});
		}
	}

	/**
	 * Always returns RESULT_OK with is_refresh true, so the caller refreshes on every exit,
	 * whether it comes from the header back button, the system back key or a successful
	 * setArchive.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent();
		i.putExtra("is_refresh", true);
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new fetch is made only when the compose screen explicitly returns is_refresh as true.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			if (data != null) {
				if (data.hasExtra("is_refresh") && data.getBooleanExtra("is_refresh", false)) {
					if (communication != null)
						getCommunicationDetail();

					is_refresh = true;

				}
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
			uri = data.getData();
			Log.d(TAG, "onActivityResult: " + uri.toString());
			if (!IsNetwork()) {
				return;
			}
			showTwoButtonMessage("Are you sure want to send this image?", () -> uploadImageToStorage(uri, "I"));
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_VIDEO) {
			uri = data.getData();
			Log.d(TAG, "onActivityResult: " + uri.toString());
			if (!IsNetwork()) {
				return;
			}
			showTwoButtonMessage("Are you sure want to send this video?", () -> uploadImageToStorage(uri, "V"));
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_DOCUMENT) {
			uri = data.getData();
			Log.d(TAG, "onActivityResult: " + uri.toString());
			if (!IsNetwork()) {
				return;
			}
			showTwoButtonMessage("Are you sure want to send this document?", () -> uploadImageToStorage(uri, "D"));
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the menu overlay closes it. Each picker option closes the menu first and then
		// requests permissions with its own request code.
		switch (view.getId()) {
			case R.id.imgAttachment:
				openAttachmentMenu();
				break;
			case R.id.layoutMenu:
				closeAttachmentMenu();
				break;
			case R.id.imgSelectPhoto:
				closeAttachmentMenu();
				selectFromSDCard(REQUEST_CODE_PHOTO);
				break;
			case R.id.imgSelectVideo:
				closeAttachmentMenu();
				selectFromSDCard(REQUEST_CODE_VIDEO);
				break;
			case R.id.imgSelectDoc:
				closeAttachmentMenu();
				selectFromSDCard(REQUEST_CODE_DOCUMENT);
				break;
			case R.id.imgSend:
				Log.d(TAG, "onClick() called with: v = [ imgSend ]");
				// The text is trimmed first, so input made only of whitespace is ignored.
				// Otherwise, while online, the input field is cleared.
				if (!TextUtils.isEmpty(getString(editMessage))) {
					if (!IsNetwork()) {
						return;
					}
					long date = System.currentTimeMillis();

					editMessage.setText("");
				}
				break;
			default:
		}
	}


	/**
	 * The storage permissions are requested together, and granted is true only when all of them
	 * are granted. The request code selects the MIME filter: images, videos, or any type for
	 * documents. ACTION_GET_CONTENT with CATEGORY_OPENABLE returns a Uri that can be opened as a
	 * stream.
	 */
	private void selectFromSDCard(final int type) {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions
				.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					if (granted) {
						// Called before the picker opens, on every granted request.
						ChatUtils.createNoMediaFiles(this);
						Intent intent = new Intent();

						String subject;
						if (type == REQUEST_CODE_PHOTO) {
							intent.setType("image/*");
							subject = "Picture";
						} else if (type == REQUEST_CODE_VIDEO) {
							intent.setType("video/*");
							subject = "Video";
						} else {
							intent.setType("*/*");
							subject = "Document";
						}
						intent.setAction(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						startActivityForResult(Intent.createChooser(intent, "Select " + subject), type);
					} else {
						// On denial, a Snackbar offers a Settings action that opens the
						// application details screen for the package name given in the Uri.
						Snackbar snackbar = Snackbar
								.make(findViewById(R.id.main_container), R.string.storage_permission_denied_explanation, Snackbar.LENGTH_LONG)
								.setAction(R.string.settings, view -> {

									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", "com.alrayan.jaltator.teacher", null);
									intent.setData(uri);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								});
						snackbar.show();
					}
				});
	}

	private void openAttachmentMenu() {
		layoutMenu.setVisibility(View.VISIBLE);
	}

	private void closeAttachmentMenu() {
		// Hides the menu only when it is currently visible; calling this while the menu is hidden
		// has no effect.
		if (layoutMenu.getVisibility() == View.VISIBLE) {
			layoutMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * These overloads take views, so they do not clash with Activity.getString(int). A null field
	 * yields "", and text is trimmed, so "  hi " becomes "hi".
	 */
	protected String getString(EditText field) {
		if (field == null) {
			return "";
		}
		return field.getText().toString().trim();
	}

	protected String getString(TextView field) {
		if (field == null) {
			return "";
		}
		return field.getText().toString().trim();
	}

	/**
	 * The steps are: resolve the Uri to a path, reject files over 25 MB, compress images to JPEG,
	 * then copy the file under a random name into the send directory. file_type is the letter "I",
	 * "V" or "D", and it also appears in the toasts.
	 */
	private void uploadImageToStorage(@Nullable Uri resultUri, String file_type) {
		if (resultUri == null) {
			Toast.makeText(this, "Please select other " + file_type + " !", Toast.LENGTH_SHORT).show();
			return;
		}

		Log.d(TAG, "uploadImageToStorage: Uri path -------->>>> " + resultUri.toString());
		// A Uri that FileUtility cannot map to a file path is rejected with a toast.
		String filePath = FileUtility.getPath(this, resultUri);
		if (filePath == null) {
			Toast.makeText(this, "Please select other " + file_type + " !!!", Toast.LENGTH_SHORT).show();
			Log.d(TAG, "uploadImageToStorage: File path -------->>>> " + filePath);
			return;
		}

		File original = new File(filePath);

		// The limit is 25 * 1024 * 1024 = 26,214,400 bytes. It is checked on the file before
		// compression, so a 30 MB photo is rejected even if it would compress below the limit.
		if (original.length() > 25 * 1024 * 1024) {
			showSimpleDialog("Please select file of less than 25 MB");
			return;
		}

		// Only images are compressed. If compression throws an IOException, the uncompressed
		// original is kept and processing continues.
		if (file_type.equals("I")) {
			try {
				original = new Compressor(this)
						.setCompressFormat(Bitmap.CompressFormat.JPEG)
						.compressToFile(original);
			} catch (IOException e) {
			}
		}

		// The name, size and extension are read after compression, so for images they describe the
		// compressed file.
		final String fileName = original.getName();
		final String fileSize = ChatUtils.getStringSizeLengthFile(original.length());
		final String format = FilenameUtils.getExtension(original.getAbsolutePath()).toUpperCase();
		final String fileFormat;
		// When the file name has no extension, the extension is derived from the content
		// resolver's MIME type; if that MIME type is unknown, the format is left empty.
		if (TextUtils.isEmpty(format)) {
			ContentResolver cR = getContentResolver();
			String mime = cR.getType(resultUri);
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			String extension = mimeTypeMap.getExtensionFromMimeType(mime);
			fileFormat = extension != null ? extension.toUpperCase() : "";
		} else {
			fileFormat = format;
		}

		// Images always get ".jpeg" to match the compressed output. Other files keep their format
		// in lower case, for example "report.PDF" is saved as "<uuid>.pdf".
		final String newFileName = UUID.randomUUID().toString() + (file_type.equals("I") ? ".jpeg" : "." + fileFormat.toLowerCase());
		// If the copy fails, the stack trace is printed and the method goes on. Either way, the
		// document cache directory is deleted on a background thread, since deleting it does not
		// depend on the copy's outcome.
		final File result = new File(ChatUtils.getRootSendDirPath(this), newFileName);
		try {
			FileUtils.copyFile(original, result);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			new Thread(() -> {
				try {
					FileUtils.deleteDirectory(FileUtility.getDocumentCacheDir(this));
				} catch (IOException ignored) {
				}
			}).start();
		}

		Log.d(TAG, "uploadFileToStorage: fileOriginalName : =====>>> " + fileName);
		Log.d(TAG, "uploadFileToStorage: fileSize : =====>>> " + fileSize);
		Log.d(TAG, "uploadFileToStorage: fileFormat : =====>>> " + fileFormat);
		Log.d(TAG, "uploadFileToStorage: fileFormat2 : =====>>> " + type);
		Log.d(TAG, "uploadFileToStorage: fileNewName : =====>>> " + newFileName);
		Log.d(TAG, "uploadFileToStorage: filePath : =====>>> " + result.getAbsolutePath());

		final long startTime = System.currentTimeMillis();
	}

}
