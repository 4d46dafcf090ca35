/*
 * A start screen that wires demo buttons to shared widgets: one opens a single-photo picker and
 * sends the result to uploadPhotos, one loads a remote image into iv3, one plays a video in the
 * list video view, and one shows a centered confirm dialog. The views are looked up once in
 * onCreate and captured by the click lambdas. uploadPhotos hands the files to the shared
 * UploadManager and reports each result with a toast.
 */
package com.cyrolix.master.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.widgets.ToastUtils;
import com.brabenor.wpt.lib.widgets.dialog.CenterDialogUtils;
import com.brabenor.wpt.videoplayer.WPTListVideoView;

import image.loader.ImageLoaders;
import app.annotation.Label;
import app.upload.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.SerializableHashMap;

/**
 * @Description: 起始页
 */
@Label("jzg://app/main/homepage")
public class MainActivity extends BaseActivity  {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 739, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate and setContentView must run before the findViewById calls, or each lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button btnAlbum = (Button) findViewById(R.id.btnAlbum);
        Button btnAlbum2 = (Button) findViewById(R.id.btnAlbum2);
        Button btnAlbum3 = (Button) findViewById(R.id.btnAlbum3);
        Button btnAlbum5 = (Button) findViewById(R.id.btnAlbum5);
        Button btnAlbum6 = (Button) findViewById(R.id.btnAlbum6);
        Button btnAlbum7 = (Button) findViewById(R.id.btnAlbum7);
        ImageView iv3 = (ImageView) findViewById(R.id.iv3);
        WPTListVideoView videoView = (WPTListVideoView) findViewById(R.id.video_view);

        // Limits the picker to one photo, offers the camera, hides GIFs and enables preview; the
        // result comes back through the callback passed to startAndCallBack.
        btnAlbum.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 746, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(false)
                    .setPreviewEnabled(true)
                    .startAndCallBack(this, (requestCode, resultCode, data) -> {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 747, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Expects the picker to return data with a "map" extra holding a
                        // SerializableHashMap; a cancelled pick that delivers null data or no
                        // extras is ignored.
                        if (data == null || data.getExtras() == null) {
                            return;
                        }
                        // The paths arrive under SELECTED_PHOTOS and the Boolean map under map;
                        // both go straight to uploadPhotos as its file list and compress flags.
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        SerializableHashMap extras = (SerializableHashMap) data.getExtras().get("map");
                        if (extras == null) {
                            return;
                        }
                        HashMap<String, Boolean> map = extras.getMap();
                        uploadPhotos(photos, map);
                    });
        });

        // Loads the remote image into iv3, using the activity as the loader context.
        btnAlbum2.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{iv3, v}, this, changeQuickRedirect, false, 745, new Class[]{ImageView.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            ImageLoaders.withContext(MainActivity.this)
                    .load("http://t7.baidu.com/it/u=3616242789,1098670747&fm=79&app=86&size=h300&n=0&g=4n&f=jpeg?sec=1585637667&t=448c1c2930ed99ba8fa1bc3c672d6fd5")
                    .into(iv3);
        });

        // Sets the video item before starting playback; the second argument is the same image URL
        // that btnAlbum2 loads.
        btnAlbum3.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{videoView, v}, null, changeQuickRedirect, true, 744, new Class[]{WPTListVideoView.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            videoView.setVideoItem("https://media.appsite.example/video_1585101309101GnRbreoTsEHGA0r", "http://t7.baidu.com/it/u=3616242789,1098670747&fm=79&app=86&size=h300&n=0&g=4n&f=jpeg?sec=1585637667&t=448c1c2930ed99ba8fa1bc3c672d6fd5");
            videoView.startPlay();
        });


        btnAlbum5.setOnClickListener(v -> {
        });

        btnAlbum6.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 742, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Shows a two-button prompt about playing on a non-Wi-Fi network; the callback index
            // picks the branch below.
            CenterDialogUtils.showSimpleDialog(this, "当前处于非Wi-Fi网络\n是否要继续播放？", "", "取消", "确认", (index) -> {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, null, changeQuickRedirect, true, 743, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 0 is handled as cancel and 1 as confirm; each dismisses the dialog and
                // toasts its label, and any other index does nothing.
                if (index == 0) {
                    CenterDialogUtils.dismiss();
                    ToastUtils.Toaster.show("取消");
                } else if (1 == index) {
                    ToastUtils.Toaster.show("确认");
                    CenterDialogUtils.dismiss();
                }
            });
        });

        btnAlbum7.setOnClickListener(v -> {
        });

    }

    /**
     * @param data:              文件列表
     * @param compressImageList: 是否压缩
     * @method: uploadPhotos
     * @return: void
     * @description: 上传文件
     */
    public void uploadPhotos(ArrayList<String> data, HashMap<String, Boolean> compressImageList) {
        if (PatchProxy.proxy(new Object[]{data, compressImageList}, this, changeQuickRedirect, false, 740, new Class[]{ArrayList.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ids are held in AtomicReferences because the callback lambda can only capture
        // effectively final locals; each loop pass overwrites them, so after the loop they hold
        // the last result's ids.
        AtomicReference<String> localId = new AtomicReference<>("");
        AtomicReference<String> serverId = new AtomicReference<>("");
        // Uploads with two fixed labels and the activity as context; the callback receives a list
        // of maps that are read below by their localId and serverId keys.
        UploadManager.getInstance().uploadMedia("jzg", "tupian", this, data, compressImageList, (results) -> {
            if (PatchProxy.proxy(new Object[]{localId, serverId, results}, null, changeQuickRedirect, true, 741, new Class[]{AtomicReference.class, AtomicReference.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or empty result list is reported as a failed upload, and nothing else runs.
            if (ObjectUtils.isEmpty(results)) {
                ToastUtils.Toaster.show("图片上传失败");
                return;
            }
            for (int i = 0; i < results.size(); i++) {
                localId.set(results.get(i).get("localId"));
                serverId.set(results.get(i).get("serverId"));
                // A success toast shows only for entries that carry both a local and a server id;
                // others are skipped silently, so two results where one lacks a serverId give one
                // toast.
                if (ObjectUtils.isNotEmpty(localId.get()) && ObjectUtils.isNotEmpty(serverId.get())) {
                    ToastUtils.Toaster.show("图片上传成功：" + serverId.get());
                }
            }
        }, false);
    }

}
