// Language chooser of the song picker (AddMusic_LanguageCatActivity starts it with "Changed"=true): lists the
// server's languages (<mainUrl>/Get_Main_Category.php); a tap makes that language the one of the category and song
// requests (MainMagicFragmnet.spanCount), has the picker reload its categories when "Changed", and closes.
package faces.funnyvideomaker.makefunnyvideo.tempsolution;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.CommonUtils;
import com.ads.HttpRequest;
import com.ads.Priority;
import com.ads.ResponseError;
import com.ads.ResponseListener;
import com.app.common.Category;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

public class LMYP_LanguageActivity extends AppCompatActivity {
    /**
     * Filled only by the server response and read by the adapter. It starts empty, so the grid
     * shows nothing until the response arrives, and stays empty after an error.
     */
    public final ArrayList<Category> languages = new ArrayList<>();
    public RecyclerView languageList;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        languageList = new RecyclerView(this);
        // Two columns.
        languageList.setLayoutManager(new GridLayoutManager(this, 2));
        languageList.setAdapter(new LanguageAdapter());
        setContentView(languageList);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder<>(MainMagicFragmnet.mainUrl + "/Get_Main_Category.php");
        builder.tag = "test";
        builder.priority = Priority.LOW;
        new HttpRequest<>(builder).getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // A missing "data" array adds nothing. For each item, optInt gives 0 and optString
                // gives an empty string when a field is absent, and the Category's last two
                // arguments are left empty.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    languages.add(new Category(item.optInt("id"), item.optString("name"), "", ""));
                }
                // The adapter was attached while the list was empty in onCreate, so it has to be
                // told the data changed.
                languageList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseError error) {
                // On failure only a toast appears; the list stays empty and the screen stays open.
                Toast.makeText(LMYP_LanguageActivity.this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return languages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(CommonUtils.inflateLayout(parent, R.layout.dk_lyriccatitemlayout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The icon is found by resource name: "lan_" plus the lowercased name, so a language
            // named English needs the drawable lan_english. getIdentifier returns 0 when no such
            // drawable exists.
            Category language = languages.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_lan)).setImageResource(getResources().getIdentifier("lan_" + language.name.toLowerCase(), "drawable", getPackageName()));
            ((TextView) holder.itemView.findViewById(R.id.txtCategory)).setText(language.name);
            holder.itemView.setOnClickListener(v -> {
                // A static field that later category and song requests read; it is not returned as
                // an activity result.
                MainMagicFragmnet.spanCount = language.id;
                // Without the "Changed" extra this sets needsReload to false.
                AddMusic_LanguageCatActivity.needsReload = getIntent().getBooleanExtra("Changed", false);
                finish();
            });
        }
    }
}
