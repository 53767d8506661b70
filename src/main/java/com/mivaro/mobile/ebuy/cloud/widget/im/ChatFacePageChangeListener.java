/*
 * Keeps the face panel's page indicator in step with the ViewPager by selecting one indicator dot
 * for each page the pager settles on.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.support.v4.view.ViewPager;

 class ChatFacePageChangeListener implements ViewPager.OnPageChangeListener
    {
        final ChatFaceView chatFaceView;

        public ChatFacePageChangeListener(ChatFaceView chatFaceView, int pageSize)
        {
            super();
        this.chatFaceView = chatFaceView;
            this.pageSize = pageSize;
        }

        private int pageSize;

        
        @Override
        public void onPageSelected(int position)
        {
            // The modulo wraps positions past the page count onto the dots: with pageSize 3,
            // position 7 selects dot 1. A pageSize of 0 would throw.
            chatFaceView.selectIndicator(position % pageSize);
        }

        
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels)
        {
            
        }

        
        @Override
        public void onPageScrollStateChanged(int state)
        {
            
        }

    }
