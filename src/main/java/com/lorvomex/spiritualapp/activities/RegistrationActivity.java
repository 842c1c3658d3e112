/*
 * Collects a name, email and password, checks only the email locally and posts all three to the
 * register endpoint. A tap on the register button runs validate, which either marks the email
 * field with an error or calls sendRequestForRegistration. Only an answer whose status is
 * "success" opens MainActivity and finishes this screen. Any other answer, or a network failure,
 * shows a toast and leaves the form as typed.
 */
package com.lorvomex.spiritualapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.client.APIService;
import com.lorvomex.spiritualapp.client.ApiUtils;
import com.lorvomex.spiritualapp.model.SendDataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up screen. It registers a new account and goes back to the login screen.
 */
public class RegistrationActivity extends AppCompatActivity {

    private APIService apiService;
    private EditText edtName, edtemail, edtPassword;
    private Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        apiService = ApiUtils.getAPIService();
        edtName = findViewById(R.id.edtName);
        edtemail = findViewById(R.id.edtemail);
        edtPassword = findViewById(R.id.edtPassword);
        btnRegister = findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }

    private void validate() {
        String email = edtemail.getText().toString().trim();
        // Clears the error from an earlier tap, so a corrected email does not keep showing the old
        // message.
        edtemail.setError(null);
        // The same email check as the login screen.
        if (TextUtils.isEmpty(email)) {
            edtemail.setError("Email Id is required");
            return;
        } else if (!email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            edtemail.setError("Please Enter valid Email Id");
            return;
        }
        // Name and password are trimmed but not checked, so empty values are still sent.
        sendRequestForRegistration(edtName.getText().toString().trim(), email, edtPassword.getText().toString().trim());
    }

    private void sendRequestForRegistration(String name, String email, String password) {
        apiService.register(name, email, password).enqueue(new Callback<SendDataResponse>() {
            @Override
            public void onResponse(Call<SendDataResponse> call, Response<SendDataResponse> response) {
                // Putting the literal first makes a null status count as a refusal instead of
                // throwing.
                if (response.body() != null && "success".equals(response.body().getStatus())) {
                    startActivity(new Intent(RegistrationActivity.this, MainActivity.class));
                    // Finishing removes this screen, so Back from MainActivity does not return to
                    // the filled form.
                    finish();
                } else {
                    // With a body present the server's own message is shown; with no body, as
                    // after an HTTP error status, the fixed text is used.
                    Toast.makeText(RegistrationActivity.this, response.body() != null ? response.body().getMessage()
                            : "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendDataResponse> call, Throwable t) {
                // Network and conversion failures share the fixed text, so the cause is not shown
                // to the user.
                Toast.makeText(RegistrationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
