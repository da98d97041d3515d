/*
 * Runs a five-step form that collects a pet's nickname, breed, birthday, weight and sex, then
 * posts them to "/pet/". The step field picks which RelativeLayout panel is visible. The next
 * button checks the current step's input and moves forward, and tvLast moves back. The breed,
 * birthday, weight and sex panels set up their widgets on their first showing. Scale-view
 * listeners write into the year, month, day, weight and sex fields and refresh the labels.
 * handleResponse saves a Pet locally once the server returns a positive id, and it sets the avatar
 * URL when an UploadResponse arrives.
 */
package com.minevia.modus.activity;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.DogTypeAdapter;
import com.minevia.modus.adapter.IndexAdapter;
import com.minevia.modus.breed.BreedList;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.PetTypeRow;
import com.minevia.modus.data.response.AddResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.UploadResponse;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.util.ImageUtils;
import com.minevia.modus.util.LocaleUtil;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.view.scale.BaseScaleView;
import com.minevia.modus.view.scale.HorizontalScaleScrollView;
import com.minevia.modus.view.scale.HorizontalWeightScaleScrollView;
import com.minevia.modus.view.scale.TwoPhaseTextScaleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PetAddActivity extends BaseImageActivity {
    /**
     * Ranges from 0 to 4. The next button raises it only after its check passes, and tvLast lowers
     * it. Every branch in both listeners keys on this value.
     */
    int step = 0; // 0:petnickname 1:variety  2:birthday  3:weight 4:sex

    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_variety)
    RelativeLayout rlVariety;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;

    @BindView(R.id.root)
    View root;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_pet_head_img)
    ImageView ivPetHeadImg;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.rv_dogs)
    RecyclerView rvDogs;
    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    @BindView(R.id.tv_last)
    TextView tvLast;

    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.sv_year)
    HorizontalScaleScrollView svYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.sv_month)
    HorizontalScaleScrollView svMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.sv_day)
    HorizontalScaleScrollView svDay;

    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.sv_weight)
    HorizontalWeightScaleScrollView svWeight;

    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.sv_sex)
    TwoPhaseTextScaleView svSex;

    /**
     * Starts empty, so a pet saved with no uploaded image gets an empty head image URL.
     */
    String headImgUrl = "";
    String nickName;
    /**
     * A value of 0 means no breed is picked, and step 1 will not advance while it stays 0. A value
     * above 0 skips rebuilding the breed list when the user returns to step 1.
     */
    int variety;
    String birthday;
    /**
     * Holds the birthday scale values. maxDay is the day count last applied to svDay, so
     * updateDayScale only resizes the day scale when the month length really changes. A year at or
     * below 0 means the birthday panel has not been set up yet.
     */
    int year, month, day, maxDay;
    /**
     * Stays 0 until the weight panel first appears. At that point it defaults to 30.
     */
    float weight;
    /**
     * A value of 0 means unset. The value 1 shows as "GG", and any other value shows as "MM".
     */
    int sex;
    DogTypeAdapter dogTypeAdapter;
    LinearLayoutManager layoutManager;
    IndexAdapter indexAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_pet_add);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.add_pet);
        // Tapping the avatar opens the image picker anchored on root. The upload result comes back
        // through handleResponse as an UploadResponse.
        ivPetHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker(root);
            }
        });
        ImageLoader.getInstance().displayImage("drawable://2130837700", ivPetHeadImg);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At step 0 an empty nickname shows a hint and keeps the user on this panel.
                if (step == 0) {
                    nickName = etNickName.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtils.showToast(PetAddActivity.this, R.string.hint_name);
                        return;
                    }
                    step = 1;
                    rlNickName.setVisibility(View.GONE);
                    rlVariety.setVisibility(View.VISIBLE);
                    tvLast.setVisibility(View.VISIBLE);
                    // The breed list, search watcher and letter index are built only while no
                    // breed is chosen. Once a breed is picked, going back and forward again reuses
                    // the existing adapters.
                    if(variety <= 0){
                        etSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Each edit gathers breeds again using the typed keyword. It then
                                // swaps in fresh lists for both adapters and refreshes them. The
                                // Chinese-locale flag is passed on to BreedList.collectBreeds.
                                String keyword = s.toString();
                                ArrayList<PetTypeRow> list = new ArrayList<>();
                                ArrayList<String> letters = new ArrayList<>();
                                boolean isZh = LocaleUtil.isChineseLocale(getApplicationContext());
                                BreedList.collectBreeds(list, letters, keyword, isZh);
                                dogTypeAdapter.dogTypes = list;
                                dogTypeAdapter.notifyDataSetChanged();

                                indexAdapter.letters = letters;
                                indexAdapter.notifyDataSetChanged();
                            }
                        });
                        ArrayList<PetTypeRow> list = new ArrayList<>();
                        ArrayList<String> letters = new ArrayList<>();
                        boolean isZh = LocaleUtil.isChineseLocale(getApplicationContext());
                        // The first fill uses an empty keyword, the same as a cleared search box.
                        BreedList.collectBreeds(list, letters, "", isZh);
                        // The selection callback only stores the chosen breed value. It is checked
                        // when next is pressed at step 1.
                        dogTypeAdapter = new DogTypeAdapter(getApplicationContext(), list, 0, new DogTypeAdapter.OnDogTypeClickListener() {
                            @Override
                            public void onSelected(int variety) {
                                PetAddActivity.this.variety = variety;
                            }
                        });
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                        rvDogs.setLayoutManager(layoutManager);
                        rvDogs.setAdapter(dogTypeAdapter);

                        indexAdapter = new IndexAdapter(PetAddActivity.this, letters);
                        indexAdapter.setOnCharacterClickListener(new IndexAdapter.OnCharacterClickListener() {
                            @Override
                            public void onCharacterClick(String letter) {
                                // Tapping an index letter scrolls the breed list so the matching
                                // row sits at the top. A negative position means no row matched,
                                // and the tap is ignored.
                                int position = dogTypeAdapter.findPositionByName(letter);
                                if (position >= 0) {
                                    layoutManager.scrollToPositionWithOffset(position, 0);
                                }
                            }
                        });
                        LinearLayoutManager indexLayoutManager = new LinearLayoutManager(PetAddActivity.this);
                        rvIndex.setLayoutManager(indexLayoutManager);
                        rvIndex.setAdapter(indexAdapter);
                    }
                } else if (step == 1) {
                    // variety
                    if (variety == 0) {
                        ToastUtils.showToast(PetAddActivity.this, R.string.hint_variety);
                        return;
                    }
                    step = 2;
                    rlVariety.setVisibility(View.GONE);
                    rlBirthday.setVisibility(View.VISIBLE);

                    // Sets up the three date scales only on the first visit, so going back and
                    // forward keeps the chosen date.
                    if (year <= 0) {
                        // do init
                        int[] yearMonthDay = DateUtils.toYearMonthDay(new Date());
                        year = yearMonthDay[0];
                        month = yearMonthDay[1];
                        day = yearMonthDay[2];
                        maxDay = DateUtils.getDaysInMonth(year, month);

                        // Across these three calls, setRange takes the maximum, the minimum and
                        // the starting value. If the current year is Y, the year scale spans Y-30
                        // to Y and starts at Y.
                        svYear.setRange(year, year-30, year);
                        svYear.setOnScrollListener(new BaseScaleView.OnScrollListener() {
                            @Override
                            public void onValueChanged(Object value) {
                                if (value instanceof Integer) {
                                    year = (Integer) value;
                                    // A new year or month can change how many days the month has,
                                    // as with February. updateDayScale recomputes the day range
                                    // and the birthday string.
                                    updateDayScale();
                                }
                            }
                        });
                        svMonth.setRange(12, 1, month);
                        svMonth.setOnScrollListener(new BaseScaleView.OnScrollListener() {
                            @Override
                            public void onValueChanged(Object value) {
                                if (value instanceof Integer) {
                                    month = (Integer) value;
                                    updateDayScale();
                                }
                            }
                        });
                        svDay.setRange(maxDay, 1, day);
                        svDay.setOnScrollListener(new BaseScaleView.OnScrollListener() {
                            @Override
                            public void onValueChanged(Object value) {
                                if (value instanceof Integer) {
                                    day = (Integer) value;
                                    updateBirthdayText();
                                }
                            }
                        });
                        // The first call fills the birthday string, so step 2 has a value even if
                        // no scale is touched.
                        updateDayScale();
                    }
                } else if (step == 2) {
                    // birthday
                    Date date = DateUtils.parseDateOnly(birthday);
                    long diff = DateUtils.millisBetween(date, new Date());
                    if (diff < 0) {
                        ToastUtils.showToast(getApplicationContext(), R.string.error_birthday);
                        return;
                    }
                    step = 3;
                    rlBirthday.setVisibility(View.GONE);
                    rlWeight.setVisibility(View.VISIBLE);
                    // A weight at or below 0 means the panel is new. The default of 30 is shown in
                    // the label first and then pushed to the scale.
                    if(!(weight > 0)){
                        weight = 30;
                        updateWeightText();
                        svWeight.setOnScrollListener(new BaseScaleView.OnScrollListener() {
                            @Override
                            public void onValueChanged(Object value) {
                                // The value is read through toString, so whatever numeric type the
                                // scale reports is turned into a float.
                                weight = Float.parseFloat(value.toString());
                                updateWeightText();
                            }
                        });
                        svWeight.setWeight(weight);
                    }
                } else if (step == 3) {
                    // weight
                    step = 4;
                    rlWeight.setVisibility(View.GONE);
                    rlSex.setVisibility(View.VISIBLE);
                    // On the last step the button reads submit. Going back from step 4 restores
                    // the next_step label.
                    nextBtn.setText(R.string.submit);
                    if(sex <= 0){
                        sex = 1;
                        updateSexText();
                        // Offers "GG" for 1 and "MM" for 2, starting at the current sex value.
                        svSex.setOptions("GG", "MM", sex, 1, 2);
                        svSex.setOnScrollListener(new BaseScaleView.OnScrollListener() {
                            @Override
                            public void onValueChanged(Object value) {
                                if (value instanceof Integer) {
                                    sex = (Integer) value;
                                    updateSexText();
                                }
                            }
                        });
                    }
                } else if (step == 4) {
                    // sex
                    Map<String, String> map = new HashMap<>();
                    map.put("nickname", nickName);
                    map.put("type", "1");
                    map.put("variety", "" + variety);
                    map.put("sex", "" + sex);
                    map.put("weight", "" + weight);
                    map.put("birthday", birthday);
                    // Passes AddResponse.class as the type of reply expected, which handleResponse
                    // handles below.
                    doHttpTask("/pet/", "POST", true, map, AddResponse.class);
                }
            }
        });
        tvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvLast is hidden at step 0, so only steps 1 to 4 are handled here. Each branch
                // shows the previous panel and hides the current one. Entered values are kept, so
                // the setup guards above skip when the user moves forward again.
                if(step == 1){
                    step = 0;
                    rlNickName.setVisibility(View.VISIBLE);
                    rlVariety.setVisibility(View.GONE);
                    tvLast.setVisibility(View.GONE);
                } else if(step == 2){
                    step = 1;
                    rlVariety.setVisibility(View.VISIBLE);
                    rlBirthday.setVisibility(View.GONE);
                } else if(step == 3){
                    step = 2;
                    rlBirthday.setVisibility(View.VISIBLE);
                    rlWeight.setVisibility(View.GONE);
                } else if(step == 4){
                    step = 3;
                    rlWeight.setVisibility(View.VISIBLE);
                    rlSex.setVisibility(View.GONE);
                    nextBtn.setText(R.string.next_step);
                }
            }
        });
    }

    /**
     * Keeps the day scale within the selected month. For example, if day is 31 and the month
     * changes to 4, daysInMonth is 30, so day drops to 30 and svDay's maximum becomes 30. If the
     * month length is unchanged, the scale is left alone. The birthday text is refreshed in every
     * case.
     */
    void updateDayScale() {
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        if (daysInMonth != maxDay) {
            if (day > daysInMonth) day = daysInMonth;
            maxDay = daysInMonth;
            svDay.setMaxAndValue(daysInMonth, day);
        }

        updateBirthdayText();
    }

    void updateBirthdayText(){
        // Pads month and day to two digits. Month 3 and day 7 give "Y-03-07", which matches the
        // "yyyy-MM-dd" parse in handleResponse.
        birthday = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
        tvYear.setText("" + year);
        tvMonth.setText(month < 10 ? ("0" + month) : ("" + month));
        tvDay.setText(day < 10 ? ("0" + day) : ("" + day));
    }

    void updateWeightText(){
        tvWeight.setText("" + weight);
    }

    void updateSexText(){
        String text = sex == 1 ? "GG" : "MM";
        tvSex.setText(text);
    }

    @Override
    public void handleResponse(Response response) {
        // An id at or below 0 counts as a failure, so nothing is saved and the activity stays
        // open.
        if (response instanceof AddResponse) {
            AddResponse resp = (AddResponse) response;
            int id = resp.getId();
            if (id <= 0) {
                ToastUtils.showToast(this, R.string.error_http_response);
                return;
            }
            Pet pet = new Pet();
            pet.setId(id);
            pet.setPid(uid);
            pet.setNickname(nickName);
            pet.setType(1);
            pet.setVariety(variety);
            pet.setWeight(weight);
            try {
                // A parse failure is only logged, and the pet is saved with no birthday set.
                pet.setBirthday(DateUtils.parseDate("yyyy-MM-dd", birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pet.setSex(sex);
            pet.setHeadImgUrl(headImgUrl);
            // The pet is stored locally before the success toast appears and the screen closes.
            dataTool.saveObject(pet);
            ToastUtils.showToast(this, R.string.add_success);
            PetAddActivity.this.finish();
        } else if (response instanceof UploadResponse) {
            UploadResponse resp = (UploadResponse) response;
            // The returned path is appended to the image host prefix (the system property
            // modus.img.url). The resulting URL is kept only for the locally saved Pet.
            headImgUrl = System.getProperty("modus.img.url", "http://img.app.example/upload") + resp.getPath();
            // Draws the uploaded image as a rounded avatar. It passes the scale_navigation_bg
            // color and the head_circle_width dimension to displayRoundedImage.
            Resources res = getResources();
            ImageUtils.displayRoundedImage(ivPetHeadImg, headImgUrl, res.getColor(R.color.scale_navigation_bg),
                    res.getDimension(R.dimen.head_circle_width));
        }
    }
}
