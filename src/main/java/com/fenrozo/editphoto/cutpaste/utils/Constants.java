/*
 * Shared intent extra keys, request codes, option codes and folder names used by the app's
 * activities.
 */
package com.fenrozo.editphoto.cutpaste.utils;

public class Constants {

	public static final String PATH = "PATH";
	public static final String PATH_BG = "PATH_BG";
	public static final int REQUEST_CROP_CAMERA = 100;
	public static final int REQUEST_CROP_GALLERY = 101;
	/**
	 * CropActivity also sends this value as its result code.
	 */
	public static final int REQUEST_CROP = 102;
	public static final int REQUEST_MODIFY = 103;
	public static final int REQUEST_BG_CAMERA = 104;
	public static final int REQUEST_BG_GALLERY = 105;
    public static final String FOLDER_NAME = "MultiPhotoEdit";
    public static final String FOLDER_NAME_HIDE = ".MultiPhotoEdit";
	/**
	 * Evaluates to "/MultiPhotoEdit/".
	 */
	public static final String saveDir ="/"+FOLDER_NAME+"/";
    public static final String FILE_TYPE = "image/jpg";
	/**
	 * Each 0/1 pair below repeats the same values, so compare a code only against its own pair.
	 */
	public static final int MEDIA_CAMERA = 0;
	public static final int MEDIA_PICK_GALLERY = 1;
	public static final int ACTION_CROP = 0;
	public static final int ACTION_BACKGROUND = 1;
	public static final int ADD_TEXT_COLOR = 0;
	public static final int ADD_STROKE_COLOR = 1;
	public static final String BITMAP_CROPPED = "BITMAP_CROPPED";
	/**
	 * Shares the value 100 with REQUEST_CROP_CAMERA; permission results and activity results
	 * arrive through separate callbacks.
	 */
	public static final int REQUEST_STORAGE_PERMISSION = 100;
	public static final String EXTRA_KEY_EFFECT = "e2";
	public static final String EXTRA_KEY_IMAGE_SOURCE = "e1";
	public static final String KEY_BITMAP = "a1";
	public static final String KEY_URL = "a2";
	public static final String KEY_EFFECTS_LIST = "a3";
	public static final String KEY_SOURCE_ID = "a5";
}
