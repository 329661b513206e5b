/*
 * Shows one fiscal-year amount of an event on each pager page. newInstance copies that amount's
 * values, the page count, the page index and the model into the arguments, and onCreateView reads
 * them back. From them it fills in the title, the remaining text and an applied-of-total progress
 * bar. Arrows and position markers are set up only for 4 or 2 pages. The arrow and title touch
 * listeners hold this fragment and read its arguments and views only when they are touched.
 */
package com.calletro.app.dialogs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.Address2;
import com.calletro.app.model.Event;

/**
 * Fragment for Eligiblity Results Activity
 */
public class PosPagerFragment extends Fragment {

    /**
     * Package-visible so PosDescriptionTouchListener can read them; both are assigned only in
     * onCreateView.
     */
    ViewGroup rootView;
    TextView titleLabel;

    /**
     * These are built together with the fragment, before newInstance sets the arguments. That
     * works because the listeners call getArguments only when touched, not when constructed.
     */
    private View.OnTouchListener previousListener = new PreviousPageTouchListener(this);
    private View.OnTouchListener nextListener = new NextPageTouchListener(this);
    private View.OnTouchListener descriptionListener = new PosDescriptionTouchListener(this);

    /**
     * Creates instance of PosPagerFragment with data from Event model
     */
    public static PosPagerFragment newInstance(Event model, int pagePosition) {
        // Arguments are set through a static factory, so any new field shown by onCreateView needs
        // a matching key here.
        PosPagerFragment fragment = new PosPagerFragment();
        Bundle args = new Bundle();
        // pagePosition must index a fiscal-year amount in the model; each page shows one amount.
        Address2 fiscalYearAmount = model.getFiscalYearAmounts().get(pagePosition);
        // The limit goes under the total key; applied and remaining keep their names.
        args.putString("_totalValue", fiscalYearAmount.getLimit());
        args.putString("_appliedValue", fiscalYearAmount.getApplied());
        args.putString("_remainingValue", fiscalYearAmount.getRemaining());
        // The title is name and scope joined by a space, e.g. "Deductible Family".
        args.putString("_posTitleText", String.format("%s %s", fiscalYearAmount.getName(), fiscalYearAmount.getScope()));
        // The count of amounts decides in onCreateView whether the 4-page or the 2-page arrow and
        // marker setup applies.
        args.putInt("_totalPositions", model.getFiscalYearAmounts().size());
        args.putInt("_pagePosition", pagePosition);
        // The whole model travels as a Parcelable so the description listener can pass it on to
        // the description activity.
        args.putParcelable("_model", model);

        fragment.setArguments(args);
        return fragment;
    } // end newInstance method

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pager, container, false);

        titleLabel = (TextView) rootView.findViewById(R.id.FragmentPagerPOS);
        ProgressBar posProgressBar = (ProgressBar) rootView.findViewById(R.id.FragmentPagerProgressBar);
        TextView posRemainingText = (TextView) rootView.findViewById(R.id.FragmentPagerText);
        TextView amountApplied = (TextView) rootView.findViewById(R.id.FragmentPagerAmountApplied);
        ImageView leftArrow = (ImageView) rootView.findViewById(R.id.FragmentPagerLeftArrow);
        ImageView rightArrow = (ImageView) rootView.findViewById(R.id.FragmentPagerRightArrow);

        //Connecting marker sprites
        ImageView marker1 = (ImageView) rootView.findViewById(R.id.FragmentPagerMarker1);
        ImageView marker2 = (ImageView) rootView.findViewById(R.id.FragmentPagerMarker2);
        ImageView marker3 = (ImageView) rootView.findViewById(R.id.FragmentPagerMarker3);
        ImageView marker4 = (ImageView) rootView.findViewById(R.id.FragmentPagerMarker4);

        //Setting marker sprites based on the number of positions in the passed in model
        if(getArguments().getInt("_totalPositions") == 4) {

            // Only totals of exactly 4 and 2 get arrow and marker setup; for any other total both
            // arrows stay visible without touch listeners, and all markers keep their layout
            // drawables.
            switch(getArguments().getInt("_pagePosition")) {
                // The first page hides the left arrow and leaves the markers as the layout draws
                // them.
                case 0:
                    leftArrow.setVisibility(View.GONE);
                    rightArrow.setOnTouchListener(nextListener);
                    break;
                // Middle pages get both arrows; exactly one of the four markers is marked active,
                // matching the page index.
                case 1:
                    rightArrow.setOnTouchListener(nextListener);
                    leftArrow.setOnTouchListener(previousListener);

                    marker1.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker2.setImageDrawable(getResources().getDrawable(R.drawable.marker_active));
                    marker3.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker4.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));

                    break;
                case 2:
                    rightArrow.setOnTouchListener(nextListener);
                    leftArrow.setOnTouchListener(previousListener);

                    marker1.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker2.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker3.setImageDrawable(getResources().getDrawable(R.drawable.marker_active));
                    marker4.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    break;
                case 3:
                    // On the last of four pages the right arrow is hidden and the fourth marker
                    // becomes active.
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setOnTouchListener(previousListener);

                    marker1.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker2.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker3.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker4.setImageDrawable(getResources().getDrawable(R.drawable.marker_active));

                    break;
                // A position outside 0..3 keeps both arrows, marks the second marker active and
                // leaves markers 3 and 4 untouched.
                default:
                    rightArrow.setOnTouchListener(nextListener);
                    leftArrow.setOnTouchListener(previousListener);

                    marker1.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker2.setImageDrawable(getResources().getDrawable(R.drawable.marker_active));
                    break;
            } // end switch statement

        } else if (getArguments().getInt("_totalPositions") == 2 ) {

            // With two pages, markers 3 and 4 are hidden in every branch, so only two markers
            // remain.
            switch (getArguments().getInt("_pagePosition")){
                case 0:
                    leftArrow.setVisibility(View.GONE);
                    rightArrow.setOnTouchListener(nextListener);

                    marker3.setVisibility(View.GONE);
                    marker4.setVisibility(View.GONE);
                    break;
                case 1:
                    // The second of two pages hides the right arrow and moves the active marker to
                    // the second slot.
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setOnTouchListener(previousListener);

                    marker1.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker2.setImageDrawable(getResources().getDrawable(R.drawable.marker_active));

                    marker3.setVisibility(View.GONE);
                    marker4.setVisibility(View.GONE);
                    break;
                // A position other than 0 or 1 gets both arrows and the second marker active.
                default:
                    rightArrow.setOnTouchListener(nextListener);
                    leftArrow.setOnTouchListener(previousListener);

                    marker1.setImageDrawable(getResources().getDrawable(R.drawable.marker_inactive));
                    marker2.setImageDrawable(getResources().getDrawable(R.drawable.marker_active));

                    marker3.setVisibility(View.GONE);
                    marker4.setVisibility(View.GONE);
                    break;
            } // end switch
        } // end outer if

        titleLabel.setText(getArguments().getString("_posTitleText"));
        // Touches anywhere on the title go to the description listener, which acts only over the
        // title's right drawable.
        titleLabel.setOnTouchListener(descriptionListener);

        // Unlike total and applied, this value is not defaulted, so it must be non-null here.
        String remaining = getArguments().getString("_remainingValue");
        if (remaining.equals("n/a") || remaining.equals("")) {
            // INVISIBLE rather than GONE, so the text keeps its space in the layout.
            posRemainingText.setVisibility(View.INVISIBLE);
        } else {
            // For example, "150.00" becomes "$150.00 " on one line and "Remaining" on the next.
            posRemainingText.setText(String.format("$%s \nRemaining", remaining));
        }

        // Progress bar text and progress values
        String total = (getArguments().getString("_totalValue") != null) ? getArguments().getString("_totalValue") : "";
        // Missing values become empty strings, so the checks below need no null test.
        String applied = (getArguments().getString("_appliedValue") != null) ? getArguments().getString("_appliedValue") : "";

        // If either value is empty or "n/a", the label reads "Not Applicable" and the remaining
        // text is hidden, even when it was filled in above.
        if (total.equals("") || applied.equals("")) {
            amountApplied.setText("Not Applicable");
            if (posRemainingText.getVisibility() == View.VISIBLE) {
                posRemainingText.setVisibility(View.INVISIBLE);
            }
        } else if (total.equals("n/a") || applied.equals("n/a")) {
            amountApplied.setText("Not Applicable");
            if (posRemainingText.getVisibility() == View.VISIBLE) {
                posRemainingText.setVisibility(View.INVISIBLE);
            }
        } else {
            try {
                // The values are parsed as doubles and cut to int, so a total of "1500.75" and an
                // applied of "250.9" give a max of 1500 and a progress of 250. The text is set
                // before parsing, so the catch can replace it.
                amountApplied.setText(String.format("$%s applied of $%s", applied, total));
                posProgressBar.setMax((int) Double.parseDouble(total));
                posProgressBar.setProgress((int) Double.parseDouble(applied));
            } catch (NumberFormatException e) {
                amountApplied.setText(getResources().getString(R.string.process_error_default_message_text));
                amountApplied.setTextColor(getResources().getColor(R.color.humana_red));
            }
        }

        return rootView;
    } // end onCreateView

} // end PosPagerFragment
