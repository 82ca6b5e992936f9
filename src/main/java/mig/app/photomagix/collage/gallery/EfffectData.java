/*
 * Mutable holder with setters only; nothing here reads the fields back, checks them or keeps
 * image_count equal to the size of list. The list passed to setList is stored as given, so later
 * changes to that list show here.
 */
package mig.app.photomagix.collage.gallery;

import java.util.ArrayList;

/**
 * One Auto Magix entry: the effect given to a photo (or to a few, for a collage) and where its
 * render is.
 */
public class EfffectData {
	private int key_id;
	private int effect_id;
	private String effect_name;
	private int effect_sub_id;
	private int image_count;
	private ArrayList<MediaThumb> list;
	private String module;
	private String effect_path_string;
	private String effect_description;

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}

	public void setEffect_id(int effect_id) {
		this.effect_id = effect_id;
	}

	public void setEffect_name(String effect_name) {
		this.effect_name = effect_name;
	}

	public void setEffect_sub_id(int effect_sub_id) {
		this.effect_sub_id = effect_sub_id;
	}

	public void setImage_count(int image_count) {
		this.image_count = image_count;
	}

	public void setList(ArrayList<MediaThumb> list) {
		this.list = list;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setEffect_path_string(String effect_path_string) {
		this.effect_path_string = effect_path_string;
	}

	public void setEffect_description(String effect_description) {
		this.effect_description = effect_description;
	}
}
