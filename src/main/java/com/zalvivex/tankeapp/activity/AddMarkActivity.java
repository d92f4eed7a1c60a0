/*
 * Runs the form for applying to have a business marked on a map: the user enters a name, picks an
 * industry and one or more map types, chooses a location in a separate activity, attaches four
 * photos, and the form is posted to the server. Industry choices come from a bundled asset and
 * form a two-level list, while map types are fetched once over the network when the screen is
 * created. Each photo goes through album or camera, is compressed to a JPEG file, uploaded on a
 * worker thread, and the returned URL is stored in the field that imageType selects. Picker state
 * lives in the shared lists and in the "1"/"0" is_select strings on their items, which the
 * adapters read when they draw rows. Choices are copied into the visible text fields only when a
 * done button is tapped, and the submit tap checks every required value in a fixed order before
 * sending.
 */
package com.zalvivex.tankeapp.activity;

import cc.shinichi.library.ImagePreview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.PermissionUtils2;
import app.home.HomeSettings;
import app.dialog.TipDialog;
import text.StringUtils;
import dialog.ActionSheetDialog;
import prefs.PreferenceStore;
import loading.LoadingDrawable;

/**
 * Acts as the click listener for every registered view, so all taps go through one switch in
 * onClick; ids with no case there, such as licenceImageView and the three storeImageViews, only
 * hide the soft keyboard.
 */
public class AddMarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult compares against to tell an album pick from a camera
     * capture; the location picker is started with 1011 but its result is matched by result code
     * instead.
     */
    private static final int ALBUM_REQUEST_CODE = 1001;
    private static final int CAMERA_REQUEST_CODE = 1002;
    /**
     * Target file for a camera capture. It is kept across activity recreation through
     * onSaveInstanceState, so a capture that returns after the process was rebuilt can still be
     * found and uploaded.
     */
    private File tempFile;
    RelativeLayout llLoadingView;
    LoadingDrawable douYinLoadingDrawable;

    //选择列表界面
    ListView leftTableView,rightTableView,mapTypeTableView;
    /**
     * industryDatas holds the top-level industry entries; secondIndustryDatas holds the child list
     * of whichever top-level entry is currently highlighted, and the right-hand adapter draws from
     * it.
     */
    private List<MapIndustryData> industryDatas,secondIndustryDatas;
    private List<MapTypeData> mapTypeDatas;
    /**
     * Titles of the currently highlighted industry pair. They are joined as "left-right" into
     * industry_fd by the done button, and read back from that text when the picker is dismissed
     * without confirming.
     */
    String leftStr,rightStr;
    RelativeLayout SelectTypeView,MapTypeView;

    LeftAdaper leftAdaper;
    RightAdaper rightAdaper;
    MapTypeAdaper mapTypeAdaper;

    /**
     * Chooses which photo slot the next picture belongs to: "0" fills licenceUrl, and "1", "2" and
     * "3" fill storeimage1Url to storeimage3Url. The take_pic taps set it, and both the upload and
     * the example preview read it.
     */
    String imageType;
    /**
     * Photo URLs stay empty until an upload reports a file_url, and submit refuses to send while
     * any of them is empty. m_type holds the comma-joined type codes of the confirmed map types.
     */
    String licenceUrl,storeimage1Url,storeimage2Url,storeimage3Url,m_type;

    RelativeLayout licence_layout;

    ImageView add_location_cover,update_icon,licenseImageView,take_pic_1,take_pic_2,take_pic_3,take_pic_4,storeImageView1,storeImageView2,storeImageView3;
    TextView update_lb;
    EditText name_fd,address_fd,phone_fd,tel_fd,hours_fd;
    TextView industry_fd,maptype_fd;
    ScrollView bg_scroll;
    Button select_location;

    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private MapView mapView;

    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adcode;

    /**
     * Stays 0.0 until the location picker returns. Submit treats a longitude of exactly 0 as "no
     * location chosen".
     */
    Double latitude = 0.0;//纬度
    Double longitude = 0.0;//经度

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera target and its slot before anything else, so that a camera
        // result delivered to a recreated activity still knows which file to read and which URL to
        // fill.
        if (savedInstanceState != null && savedInstanceState.getString("temp_file_path") != null) {
            tempFile = new File(savedInstanceState.getString("temp_file_path"));
            imageType = savedInstanceState.getString("image_type");
        }
        setContentView(R.layout.activity_add_mark);

        // When the login check fails, onCreate returns before any view is bound or the map is
        // created. mapView then stays null, which the lifecycle overrides at the end of the class
        // guard against.
        if (!HomeSettings.isLoggedIn(this, true)) {
            return;
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.licenceImageView).setOnClickListener(this);
        findViewById(R.id.storeImageView1).setOnClickListener(this);
        findViewById(R.id.storeImageView2).setOnClickListener(this);
        findViewById(R.id.storeImageView3).setOnClickListener(this);
        findViewById(R.id.take_pic_1).setOnClickListener(this);
        findViewById(R.id.take_pic_2).setOnClickListener(this);
        findViewById(R.id.take_pic_3).setOnClickListener(this);
        findViewById(R.id.take_pic_4).setOnClickListener(this);
        findViewById(R.id.industry_donebtn).setOnClickListener(this);
        findViewById(R.id.mapType_donebtn).setOnClickListener(this);
        findViewById(R.id.select_location).setOnClickListener(this);
        findViewById(R.id.industry_fd).setOnClickListener(this);
        findViewById(R.id.maptype_fd).setOnClickListener(this);
        findViewById(R.id.SelectTypeView).setOnClickListener(this);
        findViewById(R.id.mapTypeView).setOnClickListener(this);
        findViewById(R.id.tv_ckjg).setOnClickListener(this);

        // The URLs start as empty strings rather than null, so the isEmpty checks in the submit
        // branch work before any upload has happened.
        licenceUrl = "";
        storeimage1Url = "";
        storeimage2Url = "";
        storeimage3Url = "";

        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView logo_pic = (ImageView) findViewById(R.id.iv_shape_loading);
        douYinLoadingDrawable = new LoadingDrawable();// 2声明绘制drawable
        logo_pic.setImageDrawable(douYinLoadingDrawable);// 3为imageView设置绘制drawable
        douYinLoadingDrawable.start();// 4启动动画

        leftTableView = (ListView) findViewById(R.id.leftTableView);
        rightTableView = (ListView) findViewById(R.id.rightTableView);
        mapTypeTableView = (ListView) findViewById(R.id.mapTypeTableView);

        add_location_cover = (ImageView) findViewById(R.id.add_location_cover);
        select_location = (Button) findViewById(R.id.select_location);

        update_icon = (ImageView) findViewById(R.id.update_icon);
        update_lb = (TextView) findViewById(R.id.update_lb);

        name_fd = (EditText) findViewById(R.id.name_fd);
        industry_fd = (TextView) findViewById(R.id.industry_fd);
        maptype_fd = (TextView) findViewById(R.id.maptype_fd);
        address_fd = (EditText) findViewById(R.id.address_fd);
        phone_fd = (EditText) findViewById(R.id.phone_fd);
        tel_fd = (EditText) findViewById(R.id.tel_fd);
        hours_fd = (EditText) findViewById(R.id.hours_fd);

        SelectTypeView = (RelativeLayout) findViewById(R.id.SelectTypeView);
        MapTypeView = (RelativeLayout) findViewById(R.id.mapTypeView);

        licence_layout = (RelativeLayout) findViewById(R.id.licence_layout);
        licenseImageView = (ImageView) findViewById(R.id.licenceImageView);
        take_pic_1 = (ImageView) findViewById(R.id.take_pic_1);
        take_pic_2 = (ImageView) findViewById(R.id.take_pic_2);
        take_pic_3 = (ImageView) findViewById(R.id.take_pic_3);
        take_pic_4 = (ImageView) findViewById(R.id.take_pic_4);
        storeImageView1 = (ImageView) findViewById(R.id.storeImageView1);
        storeImageView2 = (ImageView) findViewById(R.id.storeImageView2);
        storeImageView3 = (ImageView) findViewById(R.id.storeImageView3);

        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        // Each photo tile gets half of the screen width left after taking off 80 px. On a 1080 px
        // wide screen, for example, that is (1080 - 80) / 2 = 500 px per tile.
        int newPicWidth = (screenWidth - 80)/2;

        {
            // The licence tile is sized through its container layout, while the store images and
            // the four take_pic views are sized directly; only the width changes and the height
            // keeps its layout value.
            ViewGroup.LayoutParams layoutParams = licence_layout.getLayoutParams();
            layoutParams.width = newPicWidth;
            licence_layout.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = storeImageView1.getLayoutParams();
            layoutParams.width = newPicWidth;
            storeImageView1.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = storeImageView2.getLayoutParams();
            layoutParams.width = newPicWidth;
            storeImageView2.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = storeImageView3.getLayoutParams();
            layoutParams.width = newPicWidth;
            storeImageView3.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = take_pic_1.getLayoutParams();
            layoutParams.width = newPicWidth;
            take_pic_1.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = take_pic_2.getLayoutParams();
            layoutParams.width = newPicWidth;
            take_pic_2.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = take_pic_3.getLayoutParams();
            layoutParams.width = newPicWidth;
            take_pic_3.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = take_pic_4.getLayoutParams();
            layoutParams.width = newPicWidth;
            take_pic_4.setLayoutParams(layoutParams);
        }

        bg_scroll = (ScrollView) findViewById(R.id.bg_scroll);

        // These three list objects are created once and never replaced. Every later change uses
        // clear or addAll on the same instance, because the adapters hold references to them.
        industryDatas = new ArrayList<>();
        secondIndustryDatas = new ArrayList<>();
        mapTypeDatas = new ArrayList<>();

        // Each adapter is handed the field list it displays, so notifyDataSetChanged is enough to
        // show in-place edits made by the click handlers.
        if (leftAdaper == null) {
            leftAdaper = new LeftAdaper(this,industryDatas);
        }

        if (rightAdaper == null) {
            rightAdaper = new RightAdaper(this,secondIndustryDatas);
        }

        if (mapTypeAdaper == null) {
            mapTypeAdaper = new MapTypeAdaper(this,mapTypeDatas);
        }

        leftTableView.setAdapter(leftAdaper);
        rightTableView.setAdapter(rightAdaper);
        mapTypeTableView.setAdapter(mapTypeAdaper);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the saved bundle in onCreate so that it can restore its own
        // state; the matching resume, pause, save and destroy calls are forwarded at the end of
        // the class.
        mapView.onCreate(savedInstanceState);

        // The map object and its UI settings are fetched once, with the built-in zoom buttons
        // turned off; moveCamera in onActivityResult relies on aMap being set here.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        }

        // Single-select on the left list. Tapping a new entry clears every left flag, marks the
        // tapped one, swaps the right list for that entry's children and highlights the first
        // child. For example, tapping index 2 shows entry 2's children, with child 0 highlighted
        // and its title placed in rightStr.
        leftTableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapIndustryData model = industryDatas.get(position);
                // Tapping the entry that is already selected returns at once, so the child the
                // user picked on the right is not reset to the first one.
                if (model.getIs_select().equals("1")) {
                    return;
                }

                for (int i = 0; i < industryDatas.size(); i++) {
                    MapIndustryData model3 = industryDatas.get(i);
                    model3.setIs_select("0");
                }

                model.setIs_select("1");
                leftStr = model.getTitle();
                // The right list is refilled in place instead of being replaced, because
                // rightAdaper keeps a reference to this exact list object.
                secondIndustryDatas.clear();
                secondIndustryDatas.addAll(model.getList());

                for (int i = 0; i < secondIndustryDatas.size(); i++) {
                    MapIndustryData model2 = secondIndustryDatas.get(i);
                    if (i == 0) {
                        model2.setIs_select("1");
                        rightStr = model2.getTitle();
                    }
                    else {
                        model2.setIs_select("0");
                    }
                }

                leftAdaper.notifyDataSetChanged();
                rightAdaper.notifyDataSetChanged();

            }
        });

        // Single-select on the right list. It clears every child flag, marks the tapped one and
        // records its title in rightStr; leftStr is not changed here.
        rightTableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < secondIndustryDatas.size(); i++) {
                    MapIndustryData model2 = secondIndustryDatas.get(i);
                    model2.setIs_select("0");
                }

                MapIndustryData model = secondIndustryDatas.get(position);
                model.setIs_select("1");

                rightStr = model.getTitle();
                rightAdaper.notifyDataSetChanged();
            }
        });

        // Map types form a multi-select: each tap flips that one item between "1" and "0". Nothing
        // is written to maptype_fd until the done button is tapped.
        mapTypeTableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapTypeData model = mapTypeDatas.get(position);

                if (model.getIs_select().equals("1")) {
                    model.setIs_select("0");
                }
                else {
                    model.setIs_select("1");
                }

                mapTypeAdaper.notifyDataSetChanged();
            }
        });

        // The industry list is read synchronously from the bundled asset, while the map types
        // arrive later through an asynchronous request.
        getIndustryData();
        getMaptypeDatas();

    }



    /**
     * 调用系统相册-选择图片
     */
    private void getPicFromAlbm() {
        // Opens any app that can pick an image; the chosen item returns as the data Uri in
        // onActivityResult under ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }



    /**
     * 调用系统相机-拍照
     */
    private void getPicFromCamera() {

        // A fixed file name in the app's private files directory, so every capture overwrites the
        // previous one; only the most recent capture is ever uploaded.
        tempFile = new File(this.getFilesDir().getPath(),"choose_pic_cache"+".png");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants write access to the content Uri so that the camera app can save the picture into
        // tempFile.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // 获取File对象的Uri
        Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        Log.e("getPicFromCamera", photoUri.toString());

        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }


    /**
     * Shared by album and camera results. It decodes the Uri into a Bitmap, compresses it to a
     * file in img_img and starts the upload thread. If decoding or compression fails, it hides the
     * loading overlay that onActivityResult showed and stops.
     */
    private void uploadImage(Uri uri){
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 图片无法读取时不再压缩上传
        if (bitmap == null) {
            llLoadingView.setVisibility(View.GONE);
            return;
        }

        // The compressed file is handed to the worker thread through the img_img field rather than
        // as an argument, so uploadFile2 reads whatever img_img holds when it runs.
        img_img = compressImage(bitmap);
        if (img_img != null) {
            Thread thread = new Thread(runnable2);
            thread.start();
        } else {
            llLoadingView.setVisibility(View.GONE);
        }
    }

    File img_img;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the activity. The message sent after each upload reaches handleMessage, which only
     * calls the base class.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // prepare() gives this worker thread a Looper, so a Handler or Toast created during
            // the upload has one to attach to. The Looper is quit before loop(), so loop() only
            // delivers what is queued and returns, letting the thread end.
            Looper.prepare();
            uploadFile2();
            // The message is sent once uploadFile2 returns, whether the upload stored a URL or hit
            // a JSON error.
            Message msg = new Message();
            handler2.sendMessage(msg);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    };

    /**
     * Runs on the worker thread and blocks on the upload call. It reads "data.file_url" from the
     * reply into the URL field chosen by imageType, then loads that URL into the matching
     * ImageView on the UI thread. The loading overlay is hidden as the first step.
     */
    private void uploadFile2() {
        runOnUiThread(() -> llLoadingView.setVisibility(View.GONE));

        try {
            // A reply that is not valid JSON, or one without a "data" object, throws
            // JSONException. The catch below handles it, and the slot's URL keeps its previous
            // value.
            JSONObject object = new JSONObject(OcrUploadClient.uploadImageFile(img_img));

            if (imageType.equals("0")) {
                // Expects a "data" object in the response. getJSONObject throws JSONException
                // without it, which the catch below handles.
                licenceUrl = object.getJSONObject("data").optString("file_url");

                // The image load touches a view, so it is posted to the UI thread instead of
                // running on this worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.glideWithActivity(AddMarkActivity.this)
                                .load(licenceUrl).into(licenseImageView);
                    }
                });
            }
            else if (imageType.equals("1")) {
                storeimage1Url = object.getJSONObject("data").optString("file_url");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.glideWithActivity(AddMarkActivity.this)
                                .load(storeimage1Url).into(storeImageView1);
                    }
                });
            }
            else if (imageType.equals("2")) {
                storeimage2Url = object.getJSONObject("data").optString("file_url");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.glideWithActivity(AddMarkActivity.this)
                                .load(storeimage2Url).into(storeImageView2);
                    }
                });
            }
            else if (imageType.equals("3")) {
                storeimage3Url = object.getJSONObject("data").optString("file_url");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.glideWithActivity(AddMarkActivity.this)
                                .load(storeimage3Url).into(storeImageView3);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片压缩 尽可能保证清晰度的前提下， 让图片质量在500K以内
     */
    public File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;
        //首次压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  //质量压缩方法，把压缩后的数据存放到baos中(100表示不压缩，0表示压缩到最小)
        int length = baos.toByteArray().length;
        // The size is compared in whole kilobytes using integer division. 512,999 bytes gives 500
        // and passes, while 513,024 bytes gives 501 and triggers another pass. The loop also ends
        // once quality reaches 0, whatever the size, which is at most ten re-encodes.
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            baos.reset();//重置baos存放一些数据
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            length = baos.toByteArray().length;
        }

        File filePath = null;
        // The file name carries the time down to the second, so two compressions in the same
        // second write to the same file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        FileOutputStream fos = null;
        try {
            filePath = new File(this.getFilesDir().getAbsolutePath(), simpleDateFormat.format(date) + ".jpg");
            fos = new FileOutputStream(filePath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }



    /**
     * Reads the whole asset into memory, decodes it as UTF-8 and converts each array element into
     * a MapIndustryData, whose nested "list" holds its children. It then preselects the first
     * entry and that entry's first child. The asset must contain at least one entry with at least
     * one child, because get(0) is not covered by the JSON and IO catches.
     */
    public void getIndustryData() {
        try {
            InputStream input = this.getAssets().open("industryDatas.json");
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            String json = new String(buffer, "UTF-8");
            try {

                Gson gson = new Gson();

                JSONArray array = new JSONArray(json);


                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);

                    // Each element goes through Gson, which fills title, list and is_select.
                    // Whenever is_select is absent or null, getIs_select reports "0".
                    MapIndustryData leftTypeData = gson.fromJson(item.toString(), MapIndustryData.class);
                    industryDatas.add(leftTypeData);

                }

                // Only leftStr, rightStr and the right list are set here; the is_select flags for
                // this default are applied when the industry field is tapped and the picker opens.
                MapIndustryData firstData = industryDatas.get(0);
                leftStr = firstData.getTitle();
                secondIndustryDatas.addAll(firstData.getList());
                rightStr = firstData.getList().get(0).getTitle();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests the map-type list for the current session. With no cached session id it throws
     * before any request is built, and because it is called from onCreate, that exception leaves
     * onCreate.
     */
    public void getMaptypeDatas() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> fieldList = new ArrayList<>();

        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }

        // The request is assembled by helpers from a single session_id form pair and the map list
        // endpoint, and is sent as POST.
        Request request = RequestBodyHelper.buildBodyRequest(nameList, fieldList,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, nameList, sessionId, false, null, fieldList,
                        "https://api.example/app/mapmark/mapList"), "POST");
        // enqueue returns at once, and the callbacks run on a background thread. That is why
        // everything that touches views or the adapter-backed list is posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call httpCall, IOException e) {
                // On a network failure the list stays empty; the failure is only logged.
                Log.i("netRequest", e.toString());

            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                final String body = response.body().string();
                Log.v("GetMealList", LogUtils.format(body));

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    jsonObject.optString("resultCode");
                    // Result code "06" shows a confirm-only dialog saying the account was signed
                    // in on another device, and confirming it opens LoginActivity. The map-type
                    // list is not filled in this case.
                    if (jsonObject.optString("resultCode").equals("06")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog noPermissionoDialog = new TipDialog(AddMarkActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            Intent mIntent = new Intent(AddMarkActivity.this, LoginActivity.class);
                                            startActivity(mIntent);
                                            overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.bottom_silent);
                                        }
                                    }
                                });
                                noPermissionoDialog.setMessage("您的账号在其他设备登录，如果不是您的操作，请及时修改您的登录密码");
                                noPermissionoDialog.setSureText("确定");
                                noPermissionoDialog.setCancelText("取消");
                                noPermissionoDialog.setMessageSize(16);
                                noPermissionoDialog.show();

                                noPermissionoDialog.showSureOnly();



                            }
                        });
                        return;
                    }

                    // The list that mapTypeAdaper draws from is changed on the UI thread only. It
                    // is redrawn when the map-type picker is opened, because setPhotos there calls
                    // notifyDataSetChanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            List<MapTypeData> responseDatas = parserResponse(body);
                            // Parsed items are appended to the shared list, and then every item,
                            // old and new, is reset to unselected.
                            mapTypeDatas.addAll(responseDatas);

                            for (int i = 0; i < mapTypeDatas.size(); i++) {
                                MapTypeData mapTypeData = mapTypeDatas.get(i);
                                mapTypeData.setIs_select("0");
                            }

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Turns the reply into map types. A null or empty string, or a missing or empty "data" array,
     * gives an empty list. Any exception while parsing returns the items converted so far; if the
     * third of three elements fails, for example, the first two are returned.
     */
    public List<MapTypeData> parserResponse(String json) {
        List<MapTypeData> result = new ArrayList<>();

        Gson gson = new Gson();

        if (StringUtils.isEmpty(json)) {
            return result;
        }

        try {
            JSONArray array = new JSONObject(json).optJSONArray("data");
            if (array == null || array.length() == 0) {
                return result;
            }
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object; the following
                // toString then throws, which the catch-all turns into the partial result.
                JSONObject item = array.optJSONObject(i);

                MapTypeData orderObject = gson.fromJson(item.toString(), MapTypeData.class);

                result.add(orderObject);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An album result needs a data Intent because the picked image arrives as its Uri; the
        // overlay is shown before the upload begins.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            llLoadingView.setVisibility(View.VISIBLE);
            Uri selectedImage = data.getData();    //获取系统返回的照片的Uri
            uploadImage(selectedImage);
        }

        // A camera result carries no Uri, because the picture was written to tempFile, so the file
        // itself is wrapped in a Uri and read back.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            llLoadingView.setVisibility(View.VISIBLE);
            uploadImage(Uri.fromFile(tempFile));
        }

        // The location result is recognized by result code 1011, whatever the request code was.
        // The coordinate extras are strings parsed into Doubles, and the map camera moves to them
        // at zoom 15 with no tilt or rotation.
        if (resultCode == 1011 && data != null) {

            latitude = new Double(data.getStringExtra("Latitude"));
            longitude = new Double(data.getStringExtra("Longitude"));
            province = data.getStringExtra("Province");
            city = data.getStringExtra("City");
            district = data.getStringExtra("Ad");

            address_fd.setText(data.getStringExtra("title"));

            CameraPosition cp = new CameraPosition(new LatLng(latitude, longitude), 15, 0, 0);
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
            aMap.moveCamera(cu);

            // Once a location is set, the placeholder cover over the map is hidden and the
            // change-location icon and label are shown.
            add_location_cover.setVisibility(View.GONE);
            update_icon.setVisibility(View.VISIBLE);
            update_lb.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard for the window of the tapped view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);

        final int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            // Each take_pic tap records its slot in imageType before opening the action sheet,
            // because the sheet's preview, album and camera paths all read it later.
            case R.id.take_pic_1:
                imageType = "0";
                takepic();
                break;
            case R.id.take_pic_2:
                imageType = "1";
                takepic();
                break;
            case R.id.take_pic_3:
                imageType = "2";
                takepic();
                break;
            case R.id.take_pic_4:
                imageType = "3";
                takepic();
                break;
            // Prepares the industry picker before showing it. If the field already holds a
            // confirmed pair, the entry titled leftStr and its child titled rightStr are
            // highlighted, and every other entry and its children are cleared. For example, "A-B"
            // highlights entry A, shows A's children and marks B among them.
            case R.id.industry_fd:
                {

                    String leftStr2 = leftStr;
                    String rightStr2 = rightStr;

                    if (industry_fd.getText().length() > 0) {
                        for (int i = 0; i < industryDatas.size(); i++) {
                            MapIndustryData model2 = industryDatas.get(i);
                            if (model2.getTitle().equals(leftStr2)) {
                                model2.setIs_select("1");

                                secondIndustryDatas.clear();
                                secondIndustryDatas.addAll(model2.getList());

                                for (int j = 0; j < secondIndustryDatas.size(); j++) {
                                    MapIndustryData model3 = secondIndustryDatas.get(j);
                                    if (model3.getTitle().equals(rightStr2)) {
                                        model3.setIs_select("1");
                                    }
                                    else {
                                        model3.setIs_select("0");
                                    }
                                }
                            }
                            else {
                                model2.setIs_select("0");
                                for (int j = 0; j < model2.getList().size(); j++) {
                                    MapIndustryData model3 = model2.getList().get(j);
                                    model3.setIs_select("0");
                                }

                            }
                        }
                    }
                    else {
                        // With an empty field, the first entry and its first child are
                        // highlighted. leftStr and rightStr are not changed here; they keep
                        // whatever the asset load or earlier taps stored.
                        for (int i = 0; i < industryDatas.size(); i++) {
                            MapIndustryData model2 = industryDatas.get(i);
                            if (i == 0) {
                                model2.setIs_select("1");

                                secondIndustryDatas.clear();
                                secondIndustryDatas.addAll(model2.getList());

                                for (int j = 0; j < secondIndustryDatas.size(); j++) {
                                    MapIndustryData model3 = secondIndustryDatas.get(j);
                                    if (j == 0) {
                                        model3.setIs_select("1");
                                    }
                                    else {
                                        model3.setIs_select("0");
                                    }
                                }
                            }
                            else {
                                model2.setIs_select("0");
                                for (int j = 0; j < model2.getList().size(); j++) {
                                    MapIndustryData model3 = model2.getList().get(j);
                                    model3.setIs_select("0");
                                }

                            }
                        }
                    }

                    // setPhotos passes back the same list objects and triggers a redraw, so the
                    // flags set above become visible before the overlay opens.
                    leftAdaper.setPhotos(industryDatas);
                    rightAdaper.setPhotos(secondIndustryDatas);
                    SelectTypeView.setVisibility(View.VISIBLE);
                }
                break;
            // Marks every map type whose name appears in the current field text, so the picker
            // reopens showing the confirmed choices. An empty field clears all the marks.
            case R.id.maptype_fd:
                {
                    String mapTypeStr2 = (String) maptype_fd.getText();
                    if (!mapTypeStr2.isEmpty()) {
                        for (int i = 0; i < mapTypeDatas.size(); i++) {
                            MapTypeData model2 = mapTypeDatas.get(i);
                            if (mapTypeStr2.contains(model2.getName())) {
                                model2.setIs_select("1");
                            }
                            else {
                                model2.setIs_select("0");
                            }
                        }
                    }
                    else {
                        for (int i = 0; i < mapTypeDatas.size(); i++) {
                            MapTypeData model2 = mapTypeDatas.get(i);
                            model2.setIs_select("0");
                        }
                    }

                    mapTypeAdaper.setPhotos(mapTypeDatas);
                    MapTypeView.setVisibility(View.VISIBLE);
                }
                break;
            // Commits the highlighted pair as "left-right" text and closes the picker; this text
            // is what submit sends as the industry.
            case R.id.industry_donebtn:
                industry_fd.setText(leftStr+"-"+rightStr);
                SelectTypeView.setVisibility(View.GONE);
                break;
            // Gathers the checked map types. If none is checked, a toast asks for a choice and the
            // picker stays open. Otherwise names are joined with a full-width comma and type codes
            // with a plain comma; for names X and Y with types 2 and 5, the field shows "X，Y" and
            // m_type becomes "2,5".
            case R.id.mapType_donebtn:
                List<MapTypeData> selectedPhotos = new ArrayList<>();

                for (int i = 0; i < mapTypeDatas.size(); i++) {
                    MapTypeData photo = mapTypeDatas.get(i);
                    if (photo.getIs_select().equals("1")) {
                        selectedPhotos.add(photo);
                    }
                }

                if (selectedPhotos.isEmpty()) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请勾选要标注的地图类型");
                    return;
                }

                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder typeBuilder = new StringBuilder();

                for (int i = 0; i < selectedPhotos.size(); i++) {
                    MapTypeData selectedPhoto = selectedPhotos.get(i);

                    String name = selectedPhoto.getName();
                    nameBuilder.append(name).append("，");
                    String type = selectedPhoto.getM_type();
                    typeBuilder.append(type).append(",");


                }

                // Each join leaves exactly one trailing separator character, which substring
                // drops; the empty check above ensures there is at least one item.
                String combinedName = nameBuilder.substring(0, nameBuilder.length() - 1);
                maptype_fd.setText(combinedName);
                m_type = typeBuilder.substring(0, typeBuilder.length() - 1);

                MapTypeView.setVisibility(View.GONE);
                break;
            // Opens the location picker; its reply is handled in onActivityResult by result code
            // 1011.
            case R.id.select_location:
                Intent locationIntent = new Intent(this, SelectMapMarkLocationActivity.class);
                startActivityForResult(locationIntent, 1011);
                break;

            // Tapping the backdrop closes the industry picker without committing. If a pair was
            // confirmed earlier, leftStr and rightStr are restored from the field text, so "A-B"
            // sets them back to A and B and any browsing done since is discarded.
            case R.id.SelectTypeView:
                SelectTypeView.setVisibility(View.GONE);

                if (industry_fd.getText().length() > 0) {
                    List<String> items = Arrays.asList(((String) industry_fd.getText()).split("-"));
                    leftStr = items.get(0);
                    rightStr = items.get(1);
                }


                break;
            // Closing the map-type overlay this way keeps maptype_fd and m_type unchanged; the
            // toggled flags are overwritten from the field text the next time the picker opens.
            case R.id.mapTypeView:
                MapTypeView.setVisibility(View.GONE);
                break;
            // Submit checks the required values in a fixed order and stops at the first missing
            // one with a toast: name, industry, location, address, phone, licence, the three store
            // photos, and then the map types. Landline and business hours are optional.
            case R.id.tv_ckjg:

                if (name_fd.getText().length() == 0) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请输入公司/店铺名");
                    return;
                }

                if (industry_fd.getText().length() == 0) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请选择行业类型");
                    return;
                }

                if (longitude == 0){
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请选择位置");
                    return;
                }

                if (address_fd.getText().length() == 0) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请输入详细地址");
                    return;
                }

                if (phone_fd.getText().length() == 0) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请输入手机号码");
                    return;
                }

                if (licenceUrl.isEmpty()) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请上传工商营业执照");
                    return;
                }

                if (storeimage1Url.isEmpty()) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请上传室外入口及招牌照片");
                    return;
                }

                if (storeimage2Url.isEmpty()) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请上传室内入口及招牌照片");
                    return;
                }

                if (storeimage3Url.isEmpty()) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请上传周边信息照片");
                    return;
                }

                if (maptype_fd.getText().length() == 0) {
                    ToastHelper.showToast(Toast.LENGTH_SHORT,"请选择要标注的地图类型");
                    return;
                }

                Log.i("lhc---", "onClick: 好了---");

                // From here the loading overlay stays visible until a network callback hides it.
                mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView,View.VISIBLE);
                FormBody.Builder bodyBuilder = new FormBody.Builder();

                FormFieldHelper.addSessionToken(bodyBuilder,"session_id");

                bodyBuilder.add("name",String.valueOf(name_fd.getText()));
                bodyBuilder.add("industry",(String) industry_fd.getText());
                bodyBuilder.add("lat",String.valueOf(latitude));
                bodyBuilder.add("lng",String.valueOf(longitude));
                bodyBuilder.add("address",String.valueOf(address_fd.getText()));
                bodyBuilder.add("phone",String.valueOf(phone_fd.getText()));
                bodyBuilder.add("business_licence",licenceUrl);

                // The three store photo URLs are sent as one comma-joined value, always in slot
                // order 1, 2, 3.
                bodyBuilder.add("images",storeimage1Url+","+storeimage2Url+","+storeimage3Url);
                bodyBuilder.add("m_type",m_type);

                // Optional fields are added only when they are non-empty, so the form simply
                // leaves out their keys otherwise.
                if (tel_fd.getText().length() > 0) {
                    bodyBuilder.add("tel",String.valueOf(tel_fd.getText()));
                }

                if (hours_fd.getText().length() > 0) {
                    bodyBuilder.add("business_hours",String.valueOf(hours_fd.getText()));
                }

                Request request = RequestBuilderHelper.buildPostRequest(bodyBuilder,
                        new Request.Builder().url("https://api.example/app/mapmark/apply"), "POST");
                // Reply handling: a network failure shows a toast and hides the overlay; any
                // parsed reply hides the overlay on the UI thread first. Code "06" opens
                // LoginActivity, "01" shows a success toast and closes the screen, and any other
                // code leaves the form open as it was.
                mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call httpCall, IOException e) {
                        Log.i("netRequest", e.toString());
                        showToast2("网络错误");
                        llLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        final String body = response.body().string();
                        LogUtils.log("GetMessageList", LogUtils.format(body));

                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            jsonObject.optString("resultCode");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llLoadingView.setVisibility(View.GONE);
                                }
                            });

                            if (jsonObject.optString("resultCode").equals("06")) {
                            Intent mIntent = new Intent(AddMarkActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            return;
                        }

                            jsonObject.optString("resultCode");

                            if (jsonObject.optString("resultCode").equals("01")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.showToast(Toast.LENGTH_SHORT,"提交成功");

                                        finish();
                                    }
                                });

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

                break;

        }
    }

    @SuppressLint("WrongConstant")
    public void takepic() {
        ActionSheetDialog mImgDialog = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onSelectItem(String text, int position) {
                if (position == 0) {
                    // Each slot has its own example image, shown in a single-image preview with
                    // downloading turned off.
                    if (imageType.equals("0")) {
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("https://pic.example/lhc_pic/licence_image%403x.png");

                        ImagePreview preview = ImagePreview.getInstance();
                        preview.setContext(AddMarkActivity.this);
                        preview.setImageList(datas);
                        preview.setIndex(0);
                        preview.setShowIndicator(true);
                        preview.setEnableDownload(false);
                        preview.start();
                    }
                    else if (imageType.equals("1")) {
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("https://pic.example/lhc_pic/store_image1%403x.png");

                        ImagePreview preview = ImagePreview.getInstance();
                        preview.setContext(AddMarkActivity.this);
                        preview.setImageList(datas);
                        preview.setIndex(0);
                        preview.setShowIndicator(true);
                        preview.setEnableDownload(false);
                        preview.start();
                    }
                    else if (imageType.equals("2")) {
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("https://pic.example/lhc_pic/store_image2%403x.png");

                        ImagePreview preview = ImagePreview.getInstance();
                        preview.setContext(AddMarkActivity.this);
                        preview.setImageList(datas);
                        preview.setIndex(0);
                        preview.setShowIndicator(true);
                        preview.setEnableDownload(false);
                        preview.start();
                    }
                    else if (imageType.equals("3")) {
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("https://pic.example/lhc_pic/store_image3%403x.png");

                        ImagePreview preview = ImagePreview.getInstance();
                        preview.setContext(AddMarkActivity.this);
                        preview.setImageList(datas);
                        preview.setIndex(0);
                        preview.setShowIndicator(true);
                        preview.setEnableDownload(false);
                        preview.start();
                    }
                }
                else if (position == 1) { //相册

                    // From Android 13 (TIRAMISU) the album path asks for READ_MEDIA_IMAGES, and
                    // below it asks for WRITE_EXTERNAL_STORAGE; both paths follow the same steps.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The stored flag for a permission becomes true only in onDenied. When the
                        // permission is missing and that flag is set, the explanation dialog is
                        // shown instead of requesting again, and the method returns.
                        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && PreferenceStore.get(false, Manifest.permission.READ_MEDIA_IMAGES).booleanValue()) {

                            PermissionUtils2.showPermissionDialog(AddMarkActivity.this, "相册");
                            return;
                        } else {
                            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                // A banner explaining the request is shown only while the
                                // permission is still missing; both callbacks hide it again.
                                findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                            }

                            PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});

                            permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {

                                    //获取系统相册
                                    getPicFromAlbm();
                                    findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                }

                                @Override
                                public void onDenied() {
                                    // Remembers the denial, so the next attempt goes straight to
                                    // the dialog instead of asking the system again.
                                    PreferenceStore.put(true, Manifest.permission.READ_MEDIA_IMAGES);
                                    findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                    PermissionUtils2.showPermissionDialog(AddMarkActivity.this, "相册");
                                }
                            };


                            permissionUtils.request();
                        }
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE).booleanValue()) {
                        PermissionUtils2.showPermissionDialog(AddMarkActivity.this, "相册");
                        return;
                    } else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                        }

                        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

                        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {

                                //获取系统相册
                                getPicFromAlbm();
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            }

                            @Override
                            public void onDenied() {
                                PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(AddMarkActivity.this, "相册");
                            }
                        };
                        permissionUtils.request();
                    }

                } else if (position == 2) { //拍照

                    // The camera path uses the same remembered-denial check, with its own banner
                    // and its own stored key.
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && PreferenceStore.get(false, Manifest.permission.CAMERA).booleanValue()) {
                        PermissionUtils2.showPermissionDialog(AddMarkActivity.this, "相机");
                        return;
                    } else {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            findViewById(R.id.ll_permission_camera).setVisibility(View.VISIBLE);
                        }

                        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA});

                        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {

                                //前往照相
                                getPicFromCamera();
                                findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                            }

                            @Override
                            public void onDenied() {
                                PreferenceStore.put(true, Manifest.permission.CAMERA);
                                findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(AddMarkActivity.this, "相机");
                            }
                        };


                        permissionUtils.request();
                    }
                }
            }

        });



        // The order of these labels sets the positions that onSelectItem handles: 0 is the
        // example, 1 the album and 2 the camera.
        ArrayList<String> mMenuItems = new ArrayList<>();

        mMenuItems.add("查看示例");
        mMenuItems.add("相册");
        mMenuItems.add("拍照");

        mImgDialog.setItems(mMenuItems);
        mImgDialog.show();
    }


    //行业左侧
    public class LeftAdaper extends BaseAdapter {
        private Context mContext;

        private List<MapIndustryData> mDataList_;

        public LeftAdaper(Context context, List<MapIndustryData> list) {
            this.mContext = context;
            this.mDataList_ = list;
        }

        public void setPhotos(List<MapIndustryData> list) {
            this.mDataList_ = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated once and reused through the ViewHolder stored in the tag, so
                // getView only updates the text and colors.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.industry_type_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MapIndustryData model2 = industryDatas.get(position);
            holder.tv_name.setText(model2.getTitle());
            // A selected row shows blue text on a light grey background, and any other row shows
            // dark text on white; every branch sets both colors, so reused rows never keep an old
            // highlight.
            if (model2.getIs_select().equals("1")) {
                holder.tv_name.setTextColor(Color.parseColor("#688FFF"));
                holder.tv_name.setBackgroundColor(Color.parseColor("#f2f3f5"));
            } else {
                holder.tv_name.setTextColor(Color.parseColor("#1f253f"));
                holder.tv_name.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }

        public class ViewHolder {
            TextView tv_name;

            public ViewHolder(View view) {
                this.tv_name = view.findViewById(R.id.tv_name);

            }
        }
    }

    //行业右侧
    public class RightAdaper extends BaseAdapter {
        private Context mContext;

        private List<MapIndustryData> mDataList_;

        public RightAdaper(Context context, List<MapIndustryData> list) {
            this.mContext = context;
            this.mDataList_ = list;
        }

        public void setPhotos(List<MapIndustryData> list) {
            this.mDataList_ = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.industry_type_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MapIndustryData model2 = secondIndustryDatas.get(position);
            holder.tv_name.setText(model2.getTitle());
            if (model2.getIs_select().equals("1")) {
                holder.tv_name.setTextColor(Color.parseColor("#688FFF"));
                holder.tv_name.setBackgroundColor(Color.parseColor("#f2f3f5"));
            } else {
                holder.tv_name.setTextColor(Color.parseColor("#1f253f"));
                holder.tv_name.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }

        public class ViewHolder {
            TextView tv_name;

            public ViewHolder(View view) {
                this.tv_name = view.findViewById(R.id.tv_name);

            }
        }
    }

    //地图类型
    public class MapTypeAdaper extends BaseAdapter {
        private Context mContext;

        private List<MapTypeData> mDataList_;

        public MapTypeAdaper(Context context, List<MapTypeData> list) {
            this.mContext = context;
            this.mDataList_ = list;
        }

        public void setPhotos(List<MapTypeData> list) {
            this.mDataList_ = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.map_type_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MapTypeData model2 = mapTypeDatas.get(position);
            holder.title_lb.setText(model2.getName());
            // The logo is loaded again each time a row is bound, so a reused row shows the logo of
            // its current item.
            CommonUtils.glideWithContext(mContext).load(model2.getLogo()).into(holder.logo_view);

            if (model2.getIs_select().equals("1")) {
                holder.select_view.setImageDrawable(getResources().getDrawable(R.drawable.multi_icon_select_icon));
            } else {
                holder.select_view.setImageDrawable(getResources().getDrawable(R.drawable.multi_icon_unselect_icon));
            }

            return convertView;
        }





        public class ViewHolder {
            ImageView logo_view,select_view;
            TextView title_lb;

            public ViewHolder(View view) {
                this.logo_view = view.findViewById(R.id.logo_view);
                this.title_lb = view.findViewById(R.id.title_lb);
                this.select_view = view.findViewById(R.id.select_view);

            }
        }
    }

    /**
     * Gson model for one industry entry. Top-level entries carry their children in list, and each
     * child is the same type; is_select is a string "1" or "0" used only on this screen to mark
     * highlighted rows.
     */
    public class MapIndustryData implements Serializable {

        @com.google.gson.annotations.SerializedName("title")
        private String title;

        @com.google.gson.annotations.SerializedName("is_select")
        private String is_select = "0";

        @com.google.gson.annotations.SerializedName("list")
        private List<MapIndustryData> list;

        public String getIs_select() {
            if (is_select == null) {
                return "0";
            }

            return is_select;
        }

        public List<MapIndustryData> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setIs_select(String str) {
            is_select = str;
        }

        public void setList(List<MapIndustryData> list2) {
            list = list2;
        }

        public void setTitle(String str) {
            title = str;
        }
    }

    /**
     * Gson model for one map type from the server reply: a display name, a logo URL and the type
     * code that submit sends in m_type, plus the local is_select mark.
     */
    public class MapTypeData implements Serializable {

        @com.google.gson.annotations.SerializedName("name")
        private String name;

        @com.google.gson.annotations.SerializedName("logo")
        private String logo;

        @com.google.gson.annotations.SerializedName("m_type")
        private String m_type;

        @com.google.gson.annotations.SerializedName("is_select")
        private String is_select = "0";

        public String getIs_select() {
            if (is_select == null) {
                return "0";
            }

            return is_select;
        }

        public String getLogo() {
            return logo;
        }

        public String getM_type() {
            return m_type;
        }

        public String getName() {
            return name;
        }

        public void setIs_select(String str) {
            is_select = str;
        }

        public void setLogo(String str) {
            logo = str;
        }

        public void setM_type(String str) {
            m_type = str;
        }

        public void setName(String str) {
            name = str;
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()， 重新绘制加载地图
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，暂停地图的绘制
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture path is saved only while a camera target exists, and together with the slot
        // it belongs to, matching what onCreate restores.
        if (tempFile != null) {
            outState.putString("temp_file_path", tempFile.getAbsolutePath());
            outState.putString("image_type", imageType);
        }
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status bar mode is applied again each time the activity becomes visible.
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
