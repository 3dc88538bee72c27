/*
 * Shows a scrollable list of question groups, one row for each of GameConfig.levelCount groups,
 * and lets the player open a group only if it is within the saved unlocked count. onCreateView
 * reads the saved level from AppSettings, builds a LevelItem per group carrying that count, and
 * hands the list to the inner LevelAdapter, whose rows show a lock or unlock icon. Tapping an
 * unlocked row sets GameConfig.currentLevel and replaces the fragment container with a
 * PlayFragment on the back stack, while a locked row only shows a toast. The back and setting
 * icons pop the back stack or open SettingActivity.
 */
package com.dalvolio.arabe.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvolio.arabe.AppController;
import com.dalvolio.arabe.GameConfig;
import com.dalvolio.arabe.R;
import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.main.MainActivity;
import com.dalvolio.arabe.main.SettingActivity;
import com.dalvolio.arabe.model.LevelItem;

import java.util.ArrayList;
import java.util.List;

public class LevelFragment extends Fragment {


	public View rootView;
	RecyclerView recyclerView;
	LevelAdapter adapter;
	ImageView back, setting;
	RecyclerView.LayoutManager layoutManager;
	/**
	 * Static, so it is shared by every instance of this fragment; it is overwritten from
	 * AppSettings on each onCreateView.
	 */
	private static int unlockedLevels = 1;
	/**
	 * Static holder of the activity's base context, reassigned on each onCreateView.
	 */
	public static Context appContext;
	List<LevelItem> levels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lock_fragment, container, false);
		appContext = getActivity().getBaseContext();
		back = (ImageView) rootView.findViewById(R.id.back);
		setting = (ImageView) rootView.findViewById(R.id.setting);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// Every item gets this same count, so a row's lock state depends only on its position:
		// with a saved level of 3, rows 0 to 2 are open and row 3 onward is locked.
		unlockedLevels = AppSettings.getSavedLevel(appContext);
		getActivity().setTitle(getString(R.string.select_level));
		levels = new ArrayList<LevelItem>();
		for (int i = 0; i < GameConfig.levelCount; i++) {
			// The id is the zero-based index as text, while the shown title uses the index plus
			// one.
			LevelItem item = new LevelItem(i + "", "المجموعة : " + (i + 1), unlockedLevels);
			levels.add(item);

		}

		adapter = new LevelAdapter(getActivity(), levels);
		recyclerView.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getActivity().getSupportFragmentManager().popBackStack();
				// AppController is told the stack is empty only when the count reads zero after
				// the pop request; an IllegalStateException from that call is printed and ignored.
				if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
					try {
						AppController.onBackStackEmpty();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Feedback sound and a 100 ms vibration play only when the matching user setting
				// is on, before SettingActivity opens with custom transition animations.
				if (AppSettings.isSoundEnabled(getActivity())) {
					GameConfig.playSound(getActivity());
				}
				if (AppSettings.isVibrationEnabled(getActivity())) {
					GameConfig.vibrate(getActivity(),100);
				}
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);

			}
		});

		return rootView;
	}


	public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


		/**
		 * Re-read from saved settings on every bind, so the click check uses the latest saved
		 * level, while the icon uses the count stored in the item when the list was built.
		 */
		private int unlockedCount = 1;
		private List<LevelItem> levels;
		public Activity activity;
		/**
		 * One PlayFragment instance per adapter, reused for whichever row is tapped.
		 */
		public PlayFragment detailFragment = new PlayFragment();

		public LevelAdapter(Activity activity, List<LevelItem> levels) {

			this.levels = levels;
			this.activity = activity;

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.lock_item, parent, false);

			return new LevelViewHolder(view);
		}

		@Override
		public int getItemCount() {
			return levels.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

			LevelViewHolder vHolder = (LevelViewHolder) holder;
			unlockedCount = AppSettings.getSavedLevel(this.activity);
			final LevelItem item = this.levels.get(position);
			vHolder.titleTextView.setText(item.getTitle());
			// Every row shows a fixed question count of 10.
			vHolder.questionTextView.setText("الأسئلة : " + 10);
			// The row at position p counts as open when the unlocked count is at least p + 1.
			if (item.getUnlockedLevels() >= (position + 1)) {
				vHolder.lockImageView.setImageResource(R.drawable.unlock);
			} else {
				vHolder.lockImageView.setImageResource(R.drawable.lock);
			}
			vHolder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (AppSettings.isSoundEnabled(LevelAdapter.this.activity)) {
						GameConfig.playSound(LevelAdapter.this.activity);
					}
					if (AppSettings.isVibrationEnabled(LevelAdapter.this.activity)) {
						GameConfig.vibrate(LevelAdapter.this.activity, 100);
					}


					// Set before the lock check, so a tap on a locked row still changes the
					// current level.
					GameConfig.currentLevel = position + 1;
					if (unlockedCount >= (position + 1)) {
						// The activity is cast to MainActivity, so the adapter must be built with
						// a MainActivity.
						FragmentTransaction playGame = ((MainActivity) LevelAdapter.this.activity).getSupportFragmentManager().beginTransaction();
						playGame.replace(R.id.fragment_container, detailFragment, "fragment");
						playGame.addToBackStack("tag");
						playGame.commit();
					} else {
						Toast.makeText(LevelAdapter.this.activity, "المجموعة مغلقة", Toast.LENGTH_SHORT).show();
					}


				}
			});
		}


		public class LevelViewHolder extends RecyclerView.ViewHolder {

			TextView titleTextView, questionTextView;
			ImageView lockImageView;
			CardView cardView;

			public LevelViewHolder(View itemView) {
				super(itemView);

				titleTextView = (TextView) itemView.findViewById(R.id.item_title);
				questionTextView = (TextView) itemView.findViewById(R.id.question_no);
				lockImageView = (ImageView) itemView.findViewById(R.id.lock);
				cardView = (CardView) itemView.findViewById(R.id.cardView);
			}
		}

	}
}
