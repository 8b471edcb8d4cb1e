/*
 * Help tab that lists the documents and shows whichever one is tapped. Tapping a row asks
 * DocumentHandler to fetch that row's file. When the fetch calls back, the locally stored copy is
 * shown in the text view below the list, as long as the tab's view still exists.
 */
package com.synemex.partialReelCalculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.activity.Agreement;
import com.synemex.partialReelCalculator.adapter.MoreOptionRowAdapter;
import com.synemex.partialReelCalculator.util.DocumentHandler;

/**
 * Help tab: a row for each document; tapping one fetches it through DocumentHandler and shows its
 * text below the rows.
 */
public class HelpFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * OPTIONS, DOCUMENTS and ICONS are parallel: index i is the title, file and icon of row i. A
     * new row needs an entry in all three arrays.
     */
    private static final String[] OPTIONS = {"Help", "User Agreement"};
    private static final String[] DOCUMENTS = {"help.html", Agreement.AGREEMENT_FILE};
    private static final int[] ICONS = {R.drawable.ic_help, R.drawable.ic_agreement};
    TextView txt_document;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_fragment, container, false);
        ListView lv_help_options = view.findViewById(R.id.lv_help_options);
        lv_help_options.setAdapter(new MoreOptionRowAdapter(getActivity(), ICONS, OPTIONS));
        lv_help_options.setOnItemClickListener(this);
        txt_document = view.findViewById(R.id.txt_document);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes DOCUMENTS; row 1 shows the same file the Agreement screen uses.
        final String document = DOCUMENTS[position];
        // DocumentHandlerTest shows this callback also comes after a failed fetch, so whatever
        // local copy exists is shown.
        new DocumentHandler(getActivity()).loadHTMLFile(document, () -> {
            // The tab may have been left before the fetch came back.
            if (getView() != null) {
                DocumentHandler.showLocalFile(txt_document, document);
            }
        });
    }
}
