/*
 * Builds a themed dialog whose body is chosen by the id given to the constructor. onCreate sets a
 * shared layout, then setCustomView inflates a section into its ViewStub. For the texture id this
 * is a grid of texture thumbnails with a cancel button. Tapping a cell hands its position to the
 * ONDialogResult registered through setDialogResult, and the dialog stays open. The confirmation
 * id and unknown ids inflate nothing, so only the shared layout shows.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.blank.ItemList;
import mig.app.photomagix.collage.blank.TextureAdaptar;

public abstract class DialogFactory {
	public static final int CONFIRMATION_DIALOG_ID = 2;
	public static final int BACK_TEXTURE_DIALOG_ID = 1;

	public interface ONDialogResult{
	    void finish(int id);
	  }

	public static class createDialog extends Dialog {
		private ViewStub viewStub;
		private Context context;
		private int create_id;
		/**
		 * Read when a cell is tapped, not when the grid is built, so setDialogResult works before
		 * or after show(). While it is null, taps do nothing.
		 */
		ONDialogResult mDialogResult = null;
		public createDialog(Context context, int create_id,int theme) {
			super(context,theme);
			this.context = context;
			this.create_id = create_id;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_view);
			// setCustomView needs this stub, so it must be fetched after setContentView and before
			// the switch.
			viewStub = (ViewStub) findViewById(R.id.viewStub1);
			setCustomView();
		}

		private void setCustomView() {
			switch (create_id) {
			case CONFIRMATION_DIALOG_ID:
				break;
			case BACK_TEXTURE_DIALOG_ID:
				viewStub.setLayoutResource(R.layout.dialog_texture);
				viewStub.inflate();
				// These lookups come after inflate() because the grid and button exist only in the
				// inflated texture layout. Before inflation they would return null.
				GridView gridView = (GridView) findViewById(R.id.teture_grid);
				Button cancel = (Button) findViewById(R.id.button_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				TextureAdaptar adaptar = new TextureAdaptar(context,
						ItemList.texture_thumb);				
				gridView.setAdapter(adaptar);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int pos, long arg3) {

						if(mDialogResult!=null){
							 // pos is the tapped cell's index in the grid built from
							 // ItemList.texture_thumb; for example, the third thumbnail gives 2.
							 mDialogResult.finish(pos);
						}
						
					}
				});
				break;

			default:
				break;
			}

		}
		public void setDialogResult(ONDialogResult dialogResult){
		    mDialogResult = dialogResult;
		  }

	}
}
