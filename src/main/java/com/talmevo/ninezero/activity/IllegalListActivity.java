/*
 * Lists the violations carried in the launching intent without any network call. Each
 * IllegalProcessing in the passed result becomes a row map that RightTextsAdapter displays. Button
 * presses in rows go to IllegalListItemClickListener, which is given this activity. The car fields
 * read from the intent are kept in package-private fields so that listener class can reach them.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.RightButtonListener;
import com.talmevo.ninezero.adapter.RightTextsAdapter;
import com.talmevo.ninezero.entity.IllegalProcessing;
import com.talmevo.ninezero.entity.IllegalProcessingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 违章列表界面 */
public class IllegalListActivity extends UserActivity {

	private TextView titleText;
	private Button backButton;

	ListView listView;
	private List<Map<String, Object>> rows;
	private RightTextsAdapter adapter;
	/**
	 * Built at field initialisation with this activity, and attached to the adapter in initViews.
	 */
	RightButtonListener itemCallback = new IllegalListItemClickListener(this);

	String carNumber;
	String engineNumber;
	String chassisNumber;
	String carType;
	String carTypeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_list);
		this.initViews();
	}

	/**
	 * 初始化视图
	 * */
	private void initViews() {
		Intent intent = this.getIntent();
		this.carNumber = intent.getStringExtra("carNumber");
		this.engineNumber = intent.getStringExtra("engineNumber");
		this.chassisNumber = intent.getStringExtra("chassisNumber");
		this.carType = intent.getStringExtra("selectedCarType");
		this.carTypeName = intent.getStringExtra("selectedCarTypeName");
		this.rows = new ArrayList<Map<String, Object>>();
		// When the extra is missing, rows stays empty and the list is shown blank with no message.
		IllegalProcessingResult result = (IllegalProcessingResult) intent
				.getSerializableExtra("entity");
		if (result != null) {
			Map<String, Object> row;
			for (IllegalProcessing processing : result.getResult()) {
				row = new HashMap<String, Object>();
				// The keys right_1 to right_9 don't follow the entity's field order (for example,
				// right_4 holds the late fee and right_7 the fine), so the adapter's key-to-view
				// mapping has to be changed together with this code.
				row.put("right_1", processing.getFineNo());
				row.put("right_2", processing.getFineCity());
				row.put("right_3", processing.getFineDetail());
				row.put("right_4", processing.getFineLes());
				row.put("right_5",
						processing.getCanPayMsg());
				row.put("right_6", processing.getFineTime());
				row.put("right_7", processing.getFineFee());
				row.put("right_8",
						processing.getFineDeductPoints());
				row.put("right_9",
						processing.getFineLocation());
				// The whole object is stored in the row alongside its display strings, so a row
				// carries the full violation, not only its text.
				row.put("entity", processing);
				this.rows.add(row);
			}
		}
		this.titleText = (TextView) this.findViewById(R.id.text_head_title);
		this.titleText.setText(R.string.illegal_list_title);
		this.backButton = (Button) this.findViewById(R.id.btn_head_back);
		this.backButton.setOnClickListener(this);
		this.listView = (ListView) this.findViewById(R.id.list_illega_list);
		// The adapter is created after rows is filled from the intent.
		this.adapter = new RightTextsAdapter(this.context, this.rows);
		this.adapter.setListener(this.itemCallback);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_back:// 关闭
			this.finish();
			break;

		default:
			break;
		}
	}

}
