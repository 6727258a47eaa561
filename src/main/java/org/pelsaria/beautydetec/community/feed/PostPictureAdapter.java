/*
 * Holds the editable picture row of a new post as inflated item views. There is one item per added
 * picture, followed by an add item while fewer than MAX_PICTURES exist. addPicture turns the
 * trailing add item into the new picture and then appends a fresh add item, and setPictures
 * rebuilds everything from a list of paths. Tapping the add item opens the ImagePicker, and
 * tapping a picture opens the preview for a result.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.contrast.CropActivity;
import org.pelsaria.beautydetec.utils.photo.ImagePicker;
import org.pelsaria.beautydetecpro.R;

public class PostPictureAdapter extends BaseAdapter{

    Context context;
    /**
     * getView returns these stored views as they are and ignores the convertView it is given.
     */
    private List<View> itemViews;
    /**
     * The number of pictures shown, which is also the add item's index in itemViews while that
     * item exists.
     */
    private int pictureCount = 0;
    ImagePicker imagePicker;
    /**
     * The caller's list is held by reference, so the caller sees addPicture's appends and
     * setPictures' clear.
     */
    ArrayList<String> paths;
    private static final int MAX_PICTURES = 6;
    public static final int REQUEST_CODE_PICTURE = 100;
    public PostPictureAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        this.imagePicker = ImagePicker.getInstance(context);
        init();
    }

    private void init() {
        itemViews = new ArrayList<>();
        addAddButton();
    }

    // Appends the "add" item after the pictures, unless the limit is reached
    public void addAddButton(){
        if(pictureCount >= MAX_PICTURES){
            notifyDataSetChanged();
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_community_post_item, null);
        ImageView addImage = (ImageView) itemView.findViewById(R.id.post_item_iv);
        addImage.setImageResource(R.drawable.icon_add);
        // The tag is this item's index, and the picture later placed in this view keeps it as its
        // index in paths.
        addImage.setTag(pictureCount);
        addImage.setOnClickListener(new AddPictureClickListener(this));
        itemViews.add(itemView);
        notifyDataSetChanged();
    }


    public void addPicture(String pathStr){
        if(pathStr == null) return;
        if(pictureCount >= MAX_PICTURES)return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, with 2 bytes per pixel.
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(pathStr, options);
        final int bitmapDegree = CropActivity.readExifRotation(pathStr);
        Bitmap rotatedBitmap = CropActivity.rotateBitmap(bitmapDegree, bitmap);
        if (rotatedBitmap == null) return;
        // Only a path whose picture decoded is stored, so paths matches the shown pictures.
        paths.add(pathStr);
        ImageView pictureImage = (ImageView) itemViews.get(pictureCount).findViewById(R.id.post_item_iv);
        pictureImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureImage.setImageBitmap(rotatedBitmap);
        pictureImage.setOnClickListener(new PicturePreviewClickListener(this));
        // For example, with itemViews [add], the first picture fills index 0, the count becomes 1
        // and addAddButton appends an add item at index 1. At 6 pictures no add item is appended.
        pictureCount++;
        addAddButton();
    }

    public void setPictures(final List<String> imgs) {
        pictureCount = 0;
        paths.clear();
        itemViews.clear();
        addAddButton();
        for(int i=0;i<imgs.size();i++){
            addPicture(imgs.get(i));
        }
        // Sets each item's tag to its position in itemViews, which matches its picture's index in
        // paths.
        for(int position=0;position<itemViews.size();position++){
            itemViews.get(position).findViewById(R.id.post_item_iv).setTag(position);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return itemViews.size();
    }

    @Override
    public Object getItem(int position) {
        return itemViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return itemViews.get(position);
    }
}
