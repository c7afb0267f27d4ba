/*
 * Shows the emoji picker as an 8-column grid and broadcasts each pick. initView builds the grid
 * with a 50 dp blank footer, then on a worker thread parses the face list from a JSON asset,
 * decodes each face's image from the face asset folder and posts the finished list to the adapter.
 * A tap sends a face_icon Msg with the name and bitmap over EventBus. getFace looks a bitmap up by
 * name among the loaded faces.
 */
package com.pro.module.ui.chat;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pro.module.R;
import com.pro.module.adapter.Adapter_face;
import com.pro.module.base.BaseFragment;
import com.pro.module.model.Face;
import com.pro.module.model.Msg;
import com.pro.module.utils.FileUtil;

import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

public class FaceFragment extends BaseFragment {
    private Adapter_face adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
    }

    @Override
    public void initView() {
        final RecyclerView rv = findViewById(R.id.rv);
        // Eight faces per row.
        rv.setLayoutManager(new GridLayoutManager(context, 8));
        rv.setAdapter(adapter = new Adapter_face());
        View view = new View(context);
        // Blank footer row of 50 dp, converted to pixels for the screen density, so the last row
        // is not flush with the bottom edge.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50)));
        adapter.addFooterView(view);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing and decoding run off the main thread; any exception, such as a
                    // missing asset, is printed and the list is never posted, leaving the grid
                    // empty.
                    String faces = FileUtil.getAssetsText(context, "face_gif_new.json");
                    Gson gson = new Gson();
                    final List<Face> faceList = gson.fromJson(faces, new TypeToken<List<Face>>() {
                    }.getType());
                    AssetManager am = getActivity().getAssets();
                    InputStream in;
                    for (int i = 0; i < faceList.size(); i++) {
                        // Each face's code is its file name under the face asset folder; for
                        // example, code abc opens face/abc.
                        Face face = faceList.get(i);
                        in = am.open("face/" + face.getCode());
                        // A stream BitmapFactory cannot decode gives that face a null bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        face.setBitmap(bitmap);
                    }
                    // Posting through the RecyclerView runs the adapter update on the main thread
                    // once every bitmap is ready.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(faceList);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Reads from the fragment's typed adapter field rather than the untyped callback
                // argument.
                Face face = FaceFragment.this.adapter.getItem(position);
                // Posted on the default bus, where both chat screens turn it into an image span in
                // their input.
                EventBus.getDefault().post(new Msg("face_icon").setStringValue(face.getName()).setObjValue(face.getBitmap()));
            }
        });
    }

    /**
     * Linear search by name over the loaded faces; it returns null for an unknown name or while
     * the faces are still loading.
     */
    public Bitmap getFace(String name) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Face face = adapter.getItem(i);
            if (face.getName().equals(name)) {
                return face.getBitmap();
            }
        }
        return null;
    }
}
