/*
 * Logs a user in with email and password and routes them by role. The login button runs validate,
 * which checks the email format locally, shows a progress dialog and only then starts the
 * asynchronous login call. The callback stores the returned id and role in SessionManagement and
 * opens VideoChatListActivity for the role "ADMIN" or NavDrawer for any other role, finishing this
 * screen. The sign-up link opens RegistrationActivity and also finishes this screen.
 */
package com.lorvomex.spiritualapp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.client.APIService;
import com.lorvomex.spiritualapp.client.ApiUtils;
import com.lorvomex.spiritualapp.model.LoginResponse;
import com.lorvomex.spiritualapp.utils.ProgressUtil;
import com.lorvomex.spiritualapp.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private APIService apiService;
    private EditText edtemail,edtPassword;
    private Button btnLogin;
    private String email,Password;
    private Dialog dialog;
    private SessionManagement sessionManagement;
    private TextView txtSignUp;
    private Button btnGetStartedNow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupUI();

    }

    private void setupUI() {
        sessionManagement=new SessionManagement(this);
        apiService= ApiUtils.getAPIService();
        edtemail=findViewById(R.id.edtemail);
        edtPassword=findViewById(R.id.edtPassword);
        btnLogin=findViewById(R.id.btnLogin);
        txtSignUp=findViewById(R.id.txtSignUp);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this,RegistrationActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private boolean validate() {

        email=edtemail.getText().toString().trim();
        Password=edtPassword.getText().toString().trim();


        // Old errors are cleared first so a corrected field does not keep showing the previous
        // message.
        edtemail.setError(null);
        edtPassword.setError(null);



        if (TextUtils.isEmpty(email)) {
            edtemail.setError("Email Id is required");
            return false;
        }else if(!email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))
        {
            edtemail.setError("Please Enter valid Email Id");
            return  false;
        }

        // The dialog is created before the request so each callback path can dismiss it; this
        // point is reached only when the email passed.
        dialog= ProgressUtil.showProgress(this);
        sendRequestForLogin();
        return true;

    }

    private void sendRequestForLogin() {
        apiService.login(email,Password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A non-success status has no body and is handled as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Bad credentials are recognised by this exact server message text; any other
                // response with a body is treated as a success.
                if(response.body().getMessage().equals("Sorry, incorrect credential .")){
                    Toast.makeText(MainActivity.this, "Invalid Credentials.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }else {
                    // The first entry of getDetails supplies the id and role stored for later
                    // screens, e.g. ChatActivity reads this id back through getUserId.
                    sessionManagement.setUserId(response.body().getDetails().get(0).getId());
                    sessionManagement.setRole(response.body().getDetails().get(0).getRole());

                    if(response.body().getDetails().get(0).getRole().equals("ADMIN")){

                        Intent intent=new Intent(MainActivity.this,VideoChatListActivity.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }else{
                        Intent intent=new Intent(MainActivity.this,NavDrawer.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network errors and body-less responses both end here with a generic toast, and
                // the dialog is dismissed so the form can be used again.
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
