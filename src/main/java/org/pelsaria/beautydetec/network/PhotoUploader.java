/*
 * Prepares local photos and starts their upload through QiniuUploader. The two pair methods take
 * two temp images under the .detec folder and generate a name for each. They write into each
 * file's EXIF the other photo's long name and the current location, then read both EXIF records
 * back. They upload the first file with a step callback that receives the second file, both names
 * and both records. uploadBatch names every path, shows a progress dialog and sends the parts in
 * order through uploadPart and BatchUploadStep. The public static flags are shared state that
 * uploadPair requires to be true.
 */
package org.pelsaria.beautydetec.network;

import android.app.Dialog;
import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.constant.Direction;
import org.pelsaria.beautydetec.utils.ExifHelper;
import org.pelsaria.beautydetec.utils.FileUtils;
import org.pelsaria.beautydetec.utils.LocationHolder;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.Md5Util;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

public class PhotoUploader {

    /**
     * uploadPair does nothing unless all three flags are true; this class only reads them and
     * never sets them.
     */
    public static boolean uploadInProgress=false;
    public static boolean fileOneReady=false;
    public static boolean fileTwoReady=false;
    private static final int LONGITUDE=1;
    private static final int LATITUDE=2;

    public static void uploadPair(Context context, final PairUploadCallback pairUploadCallback){
        String root=FileUtils.getSdcardPath();
        if(null==root){
            root=context.getFilesDir().getAbsolutePath();
            //如果路径为空,获取本地路径
        }
        File p0=new File(root,".detec/temp0.jpg");
        File p1=new File(root,".detec/temp1.jpg");
        // All five conditions must hold; a missing file or an unset flag makes the call return
        // silently, with no toast and no callback.
        boolean b=p0.exists()&&p1.exists()&&fileOneReady&&fileTwoReady&&uploadInProgress;
        if(!b){
            return;
        }
        String[] n1=createNames(context,0);
        String[] n2=createNames(context,1);
        final String name1=n1[0]+".jpg";
        final String name2=n2[0]+".jpg";

        // Each file gets its partner's long name (n2[1] into p0, n1[1] into p1), so each photo
        // records which photo it was paired with.
        ExifHelper.writeExifInfo(context, p0.getAbsolutePath(), n2[1], directionFor(LONGITUDE), LocationHolder.getLongitude(),
                directionFor(LATITUDE),LocationHolder.getLatitude());
        ExifHelper.writeExifInfo(context, p1.getAbsolutePath(), n1[1], directionFor(LONGITUDE), LocationHolder.getLongitude(),
                directionFor(LATITUDE),LocationHolder.getLatitude());

        ExifInfo exifInfo0= ExifHelper.readExifInfo(context, p0.getAbsolutePath());
        ExifInfo exifInfo1= ExifHelper.readExifInfo(context, p1.getAbsolutePath());

        // Names follow upload order: p0 goes up as name2 and p1 as name1, so names[i] and
        // exifInfos[i] describe the i-th file sent.
        final String[] names={name2,name1};
        final ExifInfo[] exifInfos={exifInfo0,exifInfo1};

        QiniuUploader uploader=QiniuUploader.getInstance(context);
        uploader.uploadFile(p0,name2,new PairUploadStep(uploader,p1,name1,pairUploadCallback,names,exifInfos));

    }

    /**
     *
     * @param t1 前一张图
     * @param t2 后一张图
     */
    public static void uploadPhotos(Context context, final int t1, final int t2, final PairUploadCallback pairUploadCallback){
        String root=FileUtils.getSdcardPath();
        if(null==root){
            root=context.getFilesDir().getAbsolutePath();
        }
        // t1 and t2 choose the files, e.g. t1=0, t2=1 reads temp0.jpg and temp1.jpg; the same
        // numbers are passed to createNames.
        File p0=new File(root,".detec/temp"+t1+".jpg");
        File p1=new File(root,".detec/temp"+t2+".jpg");
        boolean b=p0.exists()&&p1.exists();
        // Unlike uploadPair, a missing file is reported to the user with a toast.
        if(!b){
            ToastUtils.getInstance().showToastRes(context, R.string.choose_photo_please);
            return;
        }
        String[] n1=createNames(context,t1);
        String[] n2=createNames(context,t2);

        final String name1=n1[0]+".jpg";
        final String name2=n2[0]+".jpg";

        ExifHelper.writeExifInfo(context, p0.getAbsolutePath(), n2[1], directionFor(LONGITUDE), LocationHolder.getLongitude(), directionFor(LATITUDE),
                LocationHolder.getLatitude());
        ExifHelper.writeExifInfo(context, p1.getAbsolutePath(), n1[1], directionFor(LONGITUDE), LocationHolder.getLongitude(), directionFor(LATITUDE),
                LocationHolder.getLatitude());
        ExifInfo exifInfo0= ExifHelper.readExifInfo(context,p0.getAbsolutePath());
        ExifInfo exifInfo1= ExifHelper.readExifInfo(context,p1.getAbsolutePath());

        final String[] names={name2,name1};
        final ExifInfo[] exifInfos={exifInfo0,exifInfo1};

        QiniuUploader uploader=QiniuUploader.getInstance(context);
        uploader.uploadFile(p0,name2,new PhotosUploadStep(uploader, p1, name1, pairUploadCallback, names, exifInfos));
    }

    /**
     * Uploads one path under the name with the same index and attaches the step that continues the
     * chain; part must lie within both paths and names, which uploadBatch sizes equally.
     */
    static void uploadPart(int part, final QiniuUploader uploader, final List<String> paths, final String[] names, final QiniuUploader.UploadCallback callback) {
        LogUtils.log("upload","part:"+part);
        uploader.uploadFilePath(paths.get(part), names[part], new BatchUploadStep(part,paths,uploader,names,callback));
    }

    public static void uploadBatch(Context context, final List<String> paths, BatchUploadCallback batchUploadCallback){
        // A null or empty list returns before any dialog is shown or any callback is called.
        if(paths==null||paths.size()==0){
            return;
        }
        QiniuUploader uploader=QiniuUploader.getInstance(context);
        final String[] names=new String[paths.size()];
        Dialog progressDialog = ProgressDialogs.showProgressById(context, R.string.uploading);
        for (int i = 0; i < names.length; i++) {
            String[] n = createNames(context, i);
            names[i]=n[0]+".jpg";
        }
        progressDialog.show();
        // The batch callback is wrapped so the dialog is dismissed on success or after the first
        // failed part.
        uploadPart(0,uploader,paths,names,new BatchDismissCallback(progressDialog,batchUploadCallback,uploader,names));
    }

    /**
     * Returns {short, long}: short is characters 8 to 23 of Md5Util.md5(user id + random UUID),
     * used with ".jpg" as the upload key; long is "detec" + user id + short, written into the
     * partner photo's EXIF. Returns null if hashing throws.
     */
    public static String[] createNames(Context context, int i) {
        String id = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        if ("".equals(id) || id.length() == 0 || id == null) {
            // A missing or empty stored user id becomes ten zeros, so the long name always has a
            // user part.
            id = "0000000000";
        }
        String uuid = UUID.randomUUID().toString();
        String timeisokay=String.valueOf(System.currentTimeMillis()+i);
        try {
            String md5name = Md5Util.md5(id + uuid).substring(8, 24);
            return new String[]{md5name, "detec" + id + md5name};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks a direction from the sign: positive longitude gives EAST, otherwise WEST; positive
     * latitude gives NORTH, otherwise SOUTH, so exactly 0 yields WEST or SOUTH. Any code other
     * than LONGITUDE is treated as latitude.
     */
    private static String directionFor(int code) {
        if (code == LONGITUDE) {
            return LocationHolder.getLongitude() > 0 ? Direction.EAST.toString() : Direction.WEST.toString();
        }
        return LocationHolder.getLatitude() > 0 ? Direction.NORTH.toString() : Direction.SOUTH.toString();
    }


    /**
     * Both callback classes have empty defaults, so callers override only the cases they handle.
     */
    public static class PairUploadCallback{
        public void onSuccess(QiniuUploader uploader,String[] names,ExifInfo[] exifInfos){

        }

        public void onFailure(QiniuUploader uploader){
        }
    }

    public static class BatchUploadCallback{
        public void onSuccess(QiniuUploader uploader,String[] names){

        }

        public void onFailure(QiniuUploader uploader){

        }
    }

}
