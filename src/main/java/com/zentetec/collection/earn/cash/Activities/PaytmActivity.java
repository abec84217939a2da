/*
 * Lets the user pick a QR code image from the gallery, saves a PNG copy of it into a hidden folder
 * on shared storage, and collects a phone number and the shown redeem amount for a payout request.
 * The QR ImageView's tag is the shared state between handlers: R.string.one means no image has
 * been saved yet, and R.string.two is set by onActivityResult only after the copy is written. The
 * submit handler checks that tag before it builds request params from user_id, the number field,
 * the amount text and newFile. setResponce is a callback keyed by request id: a redeem reply fills
 * the amount text, and a successful payout reply shows a dialog that can only be left through its
 * OK button, which returns to MainActivity.
 */
package com.zentetec.collection.earn.cash.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmActivity extends AppCompatActivity {
    private TextView tv_redeem;
    ImageView iv_qrcode;
    Button btn_submit;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult; any
     * other code is ignored there.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private String user_id;
    ImageView paytm_iv_back;
    private AdView mAdView;
    private String url_a;

    /**
     * Assigned only in onActivityResult and read by the submit handler, so it stays null until an
     * image has been picked and written.
     */
    File newFile;

    EditText phn_number;
    Button btn_ok;
    Button btn_rate_us;
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;

    TextView txt_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tv_redeem =  findViewById(R.id.tv_two);
        iv_qrcode =  findViewById(R.id.iv_qecode);
        btn_submit =  findViewById(R.id.btn_submit);
        phn_number =  findViewById(R.id.phn_number);

        // Starting state "no image chosen"; the submit handler compares against this same Integer
        // resource id.
        iv_qrcode.setTag(R.string.one);
        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Choose QR code..."), PICK_IMAGE_REQUEST);
            }
        });

        dialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.payment_dialog, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        // Not cancelable, so back or an outside tap cannot close it; btn_ok is the only way out,
        // and it always moves on to MainActivity.
        alertDialog.setCancelable(false);

        btn_ok =  dialogView.findViewById(R.id.btn_ok);
        txt_msg =  dialogView.findViewById(R.id.txt_msg);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(PaytmActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Read once at creation; a user_id saved after this point is not seen by the submit
        // handler.
        user_id = SecurePreferences.getStringPreference(this,"user_id");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tags hold boxed Integer resource ids, so equals compares their values; any tag
                // other than one or two falls through with no action.
                if (iv_qrcode.getTag().equals(R.string.one))
                {
                    Toast.makeText(PaytmActivity.this, "Please select image", Toast.LENGTH_SHORT).show();
                }
                else if (iv_qrcode.getTag().equals(R.string.two))
                {
                    RequestParams params = new RequestParams();
                    params.put("user_id", user_id);
                    params.put("number", phn_number.getText().toString());
                    params.put("amount", tv_redeem.getText().toString());
                    try {
                        // RequestParams.put with a File throws FileNotFoundException when the file
                        // is missing; the exception is only printed, and the params are left
                        // without a file entry.
                        params.put("file", newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        paytm_iv_back=findViewById(R.id.paytm_iv_back);
        mAdView = findViewById(R.id.adView);
        paytm_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PaytmActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or an intent without a URI leaves newFile and the tag
        // unchanged, so submit still asks for an image.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Bitmap bitmap = null;

            // try-with-resources closes the picked stream even if decoding fails; if decoding
            // fails, bitmap stays null.
            try (InputStream imageStream = getContentResolver().openInputStream(
                        uri)) {
                bitmap = BitmapFactory.decodeStream(imageStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The leading dot in the folder name hides it from default directory listings; mkdirs
            // below creates any missing parent folders.
            String storePath =  File.separator +  "storage/emulated/0" + File.separator + ".TazarriImages";
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The file name is the current millisecond count, so a pick at millisecond 123456
            // writes 123456.png and later picks do not overwrite earlier ones.
            String fname =  System.currentTimeMillis() + ".png";
             newFile = new File(appDir, fname);

            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                // PNG is lossless, so the quality value 100 has no effect. If bitmap is null, this
                // call throws, the catch below prints it, and the tag stays at R.string.one.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();

                // Registers the new file with the media scanner so gallery apps can list it; the
                // completion listener does nothing. The ImageView below shows the picked URI, not
                // newFile.
                MediaScannerConnection.scanFile(this,
                        new String[]{newFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {


                            }
                        });
                // only a saved image counts as the chosen QR code
                iv_qrcode.setImageURI(uri);
                iv_qrcode.setTag(R.string.two);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the request id; ids other than redeem and payout are ignored. A status other
     * than "1" or "0" does nothing, and a missing key throws a JSONException that is only printed.
     */
    public void setResponce(int requestnumber, String response) {
        if (requestnumber == Constant.ID_Redeem) {
            try {
                JSONObject responceObject = new JSONObject(response);
                String status = responceObject.getString("status");

                if (status.equals("1")) {
                    String amount = responceObject.getString("amount");
                    // The amount shown here is the same text that the submit handler reads as the
                    // "amount" parameter.
                    tv_redeem.setText(amount);
                } else if (status.equals("0")) {
                    String msg = responceObject.getString("msg");
                    Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }else if (requestnumber == Constant.ID_Paytm) {
            try {
                JSONObject responceObject = new JSONObject(response);
                String status = responceObject.getString("status");

                if (status.equals("1")) {
                    String msg = responceObject.getString("msg");
                    txt_msg.setText(msg);
                    // The isShowing check keeps a second success reply from calling show on a
                    // dialog that is already open.
                    if (!alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                } else if (status.equals("0")) {
                    String msg = responceObject.getString("msg");
                    Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        }

}
