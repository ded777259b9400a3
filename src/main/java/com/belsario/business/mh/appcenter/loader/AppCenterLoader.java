/*
 * Builds the app-center category list from an XML asset. Each AppItemType element under the root
 * becomes an AppCategory carrying its TypeID and TypeName. Each child of that element's
 * AppItemList becomes an AppItem with its key, its text as name, and an icon and action name
 * looked up in AppCenterRegistry. Failures to open, parse or close the asset are printed and
 * passed to ErrorHandler, and the list built so far is still returned.
 */
package com.belsario.business.mh.appcenter.loader;

import android.content.Context;

import com.belsario.business.mh.appcenter.data.AppCategory;
import com.belsario.business.mh.appcenter.data.AppCenterRegistry;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.StringUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 手机移动应用加载类
 */
public class AppCenterLoader {
    public AppCenterLoader() {
    }

    /**
     * Returns an empty list when the asset cannot be opened or parsed, since both steps happen
     * before any category is added.
     */
    public static ArrayList loadAppTypes(Context context, String path) {
        ArrayList appTypes;
        appTypes = new ArrayList();
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(path);
            if (in != null) {
                Document doc = new SAXReader().read(in);
                // Only direct children of the root named AppItemType are read; other elements are
                // ignored.
                for (Iterator typeIterator = doc.getRootElement().elementIterator("AppItemType"); typeIterator.hasNext(); ) {
                    Element typeElement = (Element) typeIterator.next();
                    AppCategory appType = new AppCategory();
                    appType.setTypeId(StringUtil2.toInt(typeElement.attributeValue("TypeID")));
                    appType.setTypeName(typeElement.attributeValue("TypeName"));
                    // Every child of AppItemList is taken as an item, whatever its tag name.
                    for (Iterator itemIterator = typeElement.element("AppItemList").elementIterator(); itemIterator.hasNext(); ) {
                        Element itemElement = (Element) itemIterator.next();
                        AppItem appItem = new AppItem();
                        appItem.setKey(StringUtil2.toInt(itemElement.attributeValue("key")));
                        appItem.setName(itemElement.getText());
                        // Icon and action name come from the registry by key: key 309 gets
                        // ico_one_week_meeting and roleCode20, while a key the registry does not
                        // know gets icon 0 and a null action name.
                        appItem.setIconId(AppCenterRegistry.getIconId(appItem.getKey()));
                        appItem.setActionName(AppCenterRegistry.getActionName(appItem.getKey()));
                        appType.getItems().add(appItem);
                    }

                    // A category is added only after all its items are read, and categories keep
                    // the order of the document.
                    appTypes.add(appType);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            ErrorHandler.handleException(e, context);
        } catch (DocumentException e) {
            e.printStackTrace();
            ErrorHandler.handleException(e, context);
        } finally {
            // Runs whether or not parsing succeeded, so the stream is closed on every path where
            // it was opened.
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorHandler.handleException(e, context);
                }
        }



        return appTypes;
    }
}
