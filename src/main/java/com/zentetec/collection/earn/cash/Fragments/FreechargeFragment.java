/*
 * Payout request screen. On opening it asks the server for the user's redeemable amount and shows
 * it. The user picks a QR code image, which is copied into a PNG file, and submitting posts the
 * user id, a type, the entered number, the shown amount and that file. The image view's tag
 * carries the state between picking and submitting, and newFile carries the saved file from
 * onActivityResult to the submit click. Both server replies come back through setResponce, split
 * by request id, and a successful submit opens a dialog whose only exit returns to MainActivity.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FreechargeFragment extends Fragment {
    private TextView tv_redeem;
    private AdView mAdView;
    private String user_id;
    ImageView iv_qrcode,paytm_iv_back;
    Button btn_submit,btn_rate_us,btn_ok;
    EditText phn_number;
    File newFile;
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;
    TextView txt_msg;
    private String url_a;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_paytm, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
            tv_redeem = view.findViewById(R.id.tv_two);
        iv_qrcode = view.findViewById(R.id.iv_qecode);
        btn_submit = view.findViewById(R.id.btn_submit);
        phn_number = view.findViewById(R.id.phn_number);
        // Starts in the no-image state; only a successful save in onActivityResult moves the tag
        // to R.string.two, which submit requires.
        iv_qrcode.setTag(R.string.one);
        iv_qrcode.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // The result comes back to onActivityResult under PICK_IMAGE_REQUEST, which
                // already holds 1 here because field initialisers run when the fragment is
                // constructed.
                startActivityForResult(Intent.createChooser(intent, "Choose QR code..."), PICK_IMAGE_REQUEST);

            }
        });
        dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.payment_dialog, null);
        dialogBuilder.setView(dialogView);
        // Built once and reused for every successful submit; it is not cancelable, so only the OK
        // button closes it.
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        btn_ok= dialogView.findViewById(R.id.btn_ok);
        txt_msg= dialogView.findViewById(R.id.txt_msg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent nextpage = new Intent(getActivity(), MainActivity.class);
                startActivity(nextpage);
                // Finishing the host activity after starting MainActivity keeps back from
                // returning to this screen.
                getActivity().finish();
            }
        });
        //fetch user id
        user_id = SecurePreferences.getStringPreference(getActivity(),"user_id");
        //the default image tag means no QR code has been chosen yet
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag other than these two leaves the click doing nothing.
                if(iv_qrcode.getTag().equals(R.string.one)){
                    Toast.makeText(getActivity(), "Please select image", Toast.LENGTH_SHORT).show();
                }
                else if(iv_qrcode.getTag().equals(R.string.two)){
                    RequestParams param=new RequestParams();
                    param.put("user_id",user_id);
                    param.put("type","1");
                    param.put("number",phn_number.getText().toString());
                    // The amount sent is whatever tv_redeem shows at click time: the server's
                    // amount once that reply has arrived, otherwise the layout's own text.
                    param.put("amount",tv_redeem.getText().toString());
                    try {
                        // If newFile no longer exists the put throws and the exception is printed,
                        // and the request is still sent without the file.
                        param.put("file",newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // This id routes the reply to the second branch of setResponce.
                    WebApiHelper apiHelper=new WebApiHelper(Constant.ID_Paytmfree,FreechargeFragment.this,true);
                    apiHelper.callPostApi(getActivity(), Constant.URL_Makerequest,param);
                }
            }
        });
        paytm_iv_back = view.findViewById(R.id.paytm_iv_back);
        mAdView = view.findViewById(R.id.adView);
        paytm_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextpage= new Intent(getActivity(),MainActivity.class);
                startActivity(nextpage);
                getActivity().finish();
            }
        });
        //Ad Request where we fetch add in the application
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Get amount from the server
        RequestParams params=new RequestParams();
        params.put("user_id", user_id);
        // Tagged with ID_Redeemfree so setResponce fills tv_redeem from the reply.
        WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Redeemfree,this,true);
        webApiHelper.callPostApi(getActivity(), Constant.URL_Redeemamount,params);
    }
    /**
     * Request code shared by the picker launch and onActivityResult; results under any other code
     * are ignored there.
     */
    private int PICK_IMAGE_REQUEST = 1;
    //after the user select image from the files and photos
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST) {
            // A cancelled pick or an empty result leaves the tag and the image unchanged.
            if (resultCode == Activity.RESULT_OK
                    && data != null && data.getData() != null) {
                final Uri uri = data.getData();
                Bitmap bitmap = null;
                // If opening fails, bitmap stays null, compress below then throws inside the
                // catch-all, and the tag is not switched.
                try (InputStream imageStream = getActivity().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String path = "/storage/emulated/0/.Cashworld";
                File folder = new File(path);
                if(!folder.exists()){
                    // Creates the folder and any missing parents on first use.
                    folder.mkdirs();
                }
                // Named by the current time in milliseconds, so every pick writes a new file
                // instead of replacing the last one.
                newFile = new File(path + "/" + System.currentTimeMillis() + ".png");
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try (FileOutputStream out = new FileOutputStream(newFile)) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    // Registers the new file with the media scanner; the completion callback does
                    // nothing.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{newFile.getAbsolutePath()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    // only a saved image counts as the chosen QR code
                    iv_qrcode.setImageURI(uri);
                    iv_qrcode.setTag(R.string.two);
                }catch (Exception e){
                    e.printStackTrace();};
            }
        }
    }
    //get data from the server
    public void setResponce(int requestnumber, String response) {
        if (requestnumber == Constant.ID_Redeemfree) {
            try {
                JSONObject responceObject = new JSONObject(response);
                String status = responceObject.getString("status");
                // Status "1" puts the amount into tv_redeem, which the submit click later sends;
                // status "0" shows the server's msg; other statuses and JSON errors change nothing
                // on screen.
                if (status.equals("1")) {
                    String amount = responceObject.getString("amount");
                    tv_redeem.setText(amount);

                } else if (status.equals("0")) {
                    String msg = responceObject.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (requestnumber == Constant.ID_Paytmfree) {
            try {
                JSONObject responceObject = new JSONObject(response);
                String status = responceObject.getString("status");
                // Success reuses the dialog built in initView and puts the server's message in it;
                // the isShowing check keeps a second reply from calling show on an open dialog.
                if (status.equals("1")) {
                   String msg=responceObject.getString("msg");
                    txt_msg.setText(msg);
                    if(!alertDialog.isShowing())
                        alertDialog.show();
                } else if (status.equals("0")) {
                    String msg = responceObject.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
