/*
 * Shows a remote PDF inside the pdfContent container. onCreate inflates the layout, binds the
 * views and reads the address passed under the IMAGE_URL extra, which createIntent sets. loadPdf
 * then builds a RemotePDFViewPager that fetches the file. Only when its listener reports success
 * is a PDFPagerAdapter attached and the pager added to pdfContent by showPdf, so the pager is not
 * on screen while the download runs.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.utils.Logger;

public class PdfViewerActivity extends BaseActivity {

    private static final String TAG = PdfViewerActivity.class.getSimpleName();

    @BindView(R.id.pdfContent)
    LinearLayout pdfContent;

    /**
     * Built in loadPdf, and added to the layout only by showPdf after the download succeeds.
     */
    es.voghdev.pdfviewpager.library.RemotePDFViewPager pdfViewPager;
    es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter pdfAdapter;
    /**
     * Captured when the activity object is constructed and used wherever the pager, the adapter
     * and the anonymous listener need a Context.
     */
    private Context context = PdfViewerActivity.this;

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void onNetworkOffline() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before loadPdf, because
        // showPdf later writes into pdfContent.
        setContentView(R.layout.activity_pdf_viewer);
        setUnbinder(ButterKnife.bind(this));
        String filePath = getIntent().getStringExtra("IMAGE_URL");
        loadPdf(filePath);
    }

    private void loadPdf(final String url){

        // Used only for logging; the pager below is given the full url.
        String pathPDF = es.voghdev.pdfviewpager.library.util.FileUtil.extractFileNameFromURL(url);
        Logger.debug(TAG, "PDF Path "+pathPDF);

        // The pager fetches the PDF; the adapter is attached once the file is available
        pdfViewPager = new es.voghdev.pdfviewpager.library.RemotePDFViewPager(context, url, new es.voghdev.pdfviewpager.library.remote.DownloadFile.Listener() {
            @Override
            public void onSuccess(String url, String destination) {
                Logger.debug(TAG, "PDF url "+url);
                Logger.debug(TAG, "PDF destination "+destination);
                try {
                    // The adapter is built from the url passed to this callback, not from the one
                    // loadPdf received.
                    pdfAdapter = new es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter(context, es.voghdev.pdfviewpager.library.util.FileUtil.extractFileNameFromURL(url));
                    pdfViewPager.setAdapter(pdfAdapter);
                    showPdf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressUpdate(int progress, int max) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    private void showPdf() {
        // Clears pdfContent so that the pager ends up as its only child.
        pdfContent.removeAllViewsInLayout();
        // The FrameLayout constants are passed here only as the width and height ints (match
        // parent and wrap content).
        pdfContent.addView(pdfViewPager, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the Intent that onCreate expects, storing the address under the same IMAGE_URL key
     * that onCreate reads.
     */
    public static Intent createIntent(Context context , String imageUrl) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("IMAGE_URL", imageUrl);
        return intent;
    }
}
