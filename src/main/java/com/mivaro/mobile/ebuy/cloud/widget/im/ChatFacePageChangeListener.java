package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.support.v4.view.cc;

 /**
  * Page-change callback that keeps the face-page indicator dot in step with the pager.
  */
 class ChatFacePageChangeListener implements cc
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
        public void a(int position)
        {
            // The modulo folds pager positions into indicator slots, so with a pageSize of 3,
            // position 4 selects dot 1. A pageSize of 0 throws ArithmeticException.
            chatFaceView.selectIndicator(position % pageSize);
        }

        
        @Override
        public void a(int position, float offset, int offsetPixels)
        {
            
        }

        
        @Override
        public void b(int state)
        {
            
        }

    }
