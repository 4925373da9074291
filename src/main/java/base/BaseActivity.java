package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of every screen. AppCompat gives the screens the support fragment manager that the
 * bottom sheets are shown on.
 */
public class BaseActivity extends AppCompatActivity {
}
